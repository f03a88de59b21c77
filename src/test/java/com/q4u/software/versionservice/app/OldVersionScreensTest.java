/*
 * Starts three version screens directly from their own intents, on a VersionRig with Notes 1.0 and
 * Camera 1.5 installed. The pending-list test seeds the saved update and varies lists before
 * starting AllSoftwareUpdateActivity. The scan-prompt test clears the shared AppPackageManager
 * loading state by reflection, then lets the rig run the version service. The web-page test calls
 * the WebView client's page-finished callback itself, twice. The reflection helper has to run
 * before the screen starts. Each rig is closed after its test.
 */
package com.q4u.software.versionservice.app;

import static com.q4u.software.versionupdate.VersionRig.app;
import static com.q4u.software.versionupdate.VersionRig.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.q4u.software.R;
import com.q4u.software.mtools.appupdate.DownLoadAppDetails;
import com.q4u.software.mtools.appupdate.Preference;
import com.q4u.software.mtools.appupdate.v2.ScanPromptActivity;
import com.q4u.software.versionupdate.AppPackageManager;
import com.q4u.software.versionupdate.VersionRig;
import com.q4u.software.versionupdate.repository.WebViewManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** The other-version scan prompt, pending list and web page, each opened from its own intent. */
@RunWith(RobolectricTestRunner.class)
public class OldVersionScreensTest {
    private VersionRig rig;

    @Before
    public void setUp() throws Exception {
        // Notes is installed with 3000 as its last argument and is shown below as 2.9 KB (3000 /
        // 1024 ≈ 2.93).
        rig = new VersionRig().install("com.example.notes", "1.0", "Notes", false, 3000)
                .install("com.example.camera", "1.5", "Camera", false, 900);
    }

    @After
    public void tearDown() throws Exception {
        rig.close();
    }

    @Test
    public void pendingListShowsTheSavedGroupsAndOpensTheDetailsOfAnUpdate() throws Exception {
        Preference preference = new Preference(app());
        // a saved package that has since been uninstalled drops out of the list and of the saved list
        preference.saveUpdateList(new ArrayList<>(Arrays.asList("com.example.gone", "com.example.notes")));
        // Camera is saved only in the varies list, which is expected to survive the screen
        // unchanged.
        preference.saveVariesList(new ArrayList<>(Collections.singletonList("com.example.camera")));

        AllSoftwareUpdateActivity screen = rig.start(AllSoftwareUpdateActivity.class,
                new Intent(app(), AllSoftwareUpdateActivity.class).putExtra("type", "Update Found"));
        ExpandableListView list = screen.findViewById(R.id.list_view_expandable);
        await("pending list", () -> list.getExpandableListAdapter() != null);

        // The total of 2 is Notes from the update list plus Camera from the varies list;
        // com.example.gone is not counted.
        assertEquals("2", ((TextView) screen.findViewById(R.id.totalcount)).getText().toString());
        assertEquals(Collections.singletonList("com.example.notes"), preference.getUpdateList());
        assertEquals(Collections.singletonList("com.example.camera"), preference.getVariesList());
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Group and child views are built straight from the adapter, so no layout pass is needed.
        // Group 0 is the confirmed-updates group, and its only child is Notes.
        View group = adapter.getGroupView(0, true, null, list);
        assertEquals("Confirmed updates (1)", ((TextView) group.findViewById(R.id.list_item_parent)).getText().toString());
        View row = adapter.getChildView(0, 0, false, null, list);
        assertEquals("Notes", ((TextView) row.findViewById(R.id.listViewAppDisplay)).getText().toString());
        assertEquals("2.9 KB", ((TextView) row.findViewById(R.id.listViewApkSize)).getText().toString());

        row.findViewById(R.id.listViewClickUpdate).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(DownLoadAppDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("com.example.notes", details.getStringExtra("PackageName"));
    }

    /** As in a new process: no version check has published a loading state yet (the screen observes it before its own check). */
    private static void noCheckYet() throws Exception {
        // mData, NOT_SET and mVersion are private fields of androidx LiveData. Setting mData back
        // to the NOT_SET sentinel and mVersion to -1 makes the loading LiveData look never set, so
        // an observer added by the screen gets no earlier value.
        Field data = LiveData.class.getDeclaredField("mData");
        Field notSet = LiveData.class.getDeclaredField("NOT_SET");
        Field version = LiveData.class.getDeclaredField("mVersion");
        for (Field field : new Field[]{data, notSet, version}) field.setAccessible(true);
        data.set(AppPackageManager.INSTANCE.getLoadingLiveData(), notSet.get(null));
        version.setInt(AppPackageManager.INSTANCE.getLoadingLiveData(), -1);
        // The progress count, the last package name and the collected version names are cleared
        // too, so nothing from an earlier check carries over.
        AppPackageManager.INSTANCE.setProgressCount(0);
        AppPackageManager.INSTANCE.setLastPackageName(null);
        AppPackageManager.INSTANCE.getVersionNames().clear();
    }

    @Test
    public void scanPromptChecksTheAppsAndReturnsTheResult() throws Exception {
        Preference preference = new Preference(app());
        preference.setPrivacyPolicyDialog(true);
        noCheckYet();
        ScanPromptActivity screen = rig.start(ScanPromptActivity.class, new Intent(app(), ScanPromptActivity.class));
        await("version service start", () -> shadowOf(app()).peekNextStartedService() != null);
        rig.runStartedService();
        // the screen may finish once every app has answered; the lists are saved when the check has ended
        await("scan end", () -> screen.isFinishing() && !preference.getVariesList().isEmpty());

        assertEquals(android.app.Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The checkListData extra holds a single entry, the same count as the saved update list,
        // which is Notes alone.
        assertEquals(1, ((ArrayList<?>) shadowOf(screen).getResultIntent().getSerializableExtra("checkListData")).size());
        assertEquals(Collections.singletonList("com.example.notes"), preference.getUpdateList());
        assertEquals(Collections.singletonList("com.example.camera"), preference.getVariesList());
    }

    @Test
    public void webPageLoadsTheStorePageClicksConsentAndShowsTheTextItReads() {
        String url = WebViewManager.Companion.getStoreUrl() + "com.example.notes";
        WebViewActivity screen = rig.start(WebViewActivity.class,
                new Intent(app(), WebViewActivity.class).putExtra("Url", url));
        // The WebView is found as the first child of rl_root rather than by an id of its own.
        WebView web = (WebView) ((ViewGroup) screen.findViewById(R.id.rl_root)).getChildAt(0);
        ShadowWebView page = shadowOf(web);
        assertEquals(url, page.getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // the WebView's part: the page ends, then (after the consent click) ends again
        page.getWebViewClient().onPageFinished(web, url);
        // The first page-finished call makes the screen evaluate a script; the test only checks
        // that the script contains click().
        assertTrue(page.getLastEvaluatedJavascript().contains("click()"));
        page.getWebViewClient().onPageFinished(web, url);
        // The callback is handed the JSON-encoded result, as evaluateJavascript returns it with
        // the quotes included. The toast shows that text unchanged.
        page.getLastEvaluatedJavascriptCallback().onReceiveValue("\"2.0\"");
        assertEquals("\"2.0\"", ShadowToast.getTextOfLatestToast());
    }
}
