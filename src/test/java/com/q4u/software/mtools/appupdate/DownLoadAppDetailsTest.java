/*
 * Tests DownLoadAppDetails for com.example.notes, one of the apps installScanApps sets up.
 * openNotes opens the downloaded-apps list, taps the Notes row, starts the screen the tap asks for
 * and waits for the latest version, keeping the list and its intent so results can be passed back.
 * Each test then drives one action: launch, uninstall, update through the loader and the store, or
 * permissions. Results travel by hand from screen to screen with receiveResult, as the system
 * would return them, and the rig is closed after each test.
 */
package com.q4u.software.mtools.appupdate;

import static com.q4u.software.versionupdate.VersionRig.app;
import static com.q4u.software.versionupdate.VersionRig.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.q4u.software.AppStart;
import com.q4u.software.R;
import com.q4u.software.mtools.appupdate.v2.LoaderPageActivity;
import com.q4u.software.receiver.AppBroadcastReceiver;
import com.q4u.software.versionupdate.VersionRig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** The details screen of one app, opened from the downloaded-apps list. */
@RunWith(RobolectricTestRunner.class)
public class DownLoadAppDetailsTest {
    private VersionRig rig;
    /**
     * Set by openNotes; the uninstall test hands the details result back to it.
     */
    private UpdateForDownLoadedApp list;
    /**
     * The intent the list started, needed to match the details result to its request.
     */
    private Intent detailsIntent;

    @Before
    public void setUp() throws Exception {
        rig = new VersionRig().installScanApps();
    }

    @After
    public void tearDown() throws Exception {
        rig.close();
    }

    /** Taps Notes in the downloaded-apps list and opens the screen the tap asks for. */
    private DownLoadAppDetails openNotes() throws Exception {
        list = UpdateForDownLoadedAppTest.openList(rig, R.id.downlaod_apps_layout);
        PendingUpdatesCardTest.tapRow(list.findViewById(R.id.recyclerView), "Notes");
        detailsIntent = shadowOf(list).getNextStartedActivity();
        DownLoadAppDetails details = rig.start(DownLoadAppDetails.class, detailsIntent);
        TextView latest = details.findViewById(R.id.updatedVersion);
        // The latest version arrives asynchronously, so the text is polled until it is filled.
        await("latest version", () -> latest.getText().length() > 0);
        return details;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void detailsShowTheInstalledAndTheLatestVersion() throws Exception {
        DownLoadAppDetails details = openNotes();

        assertEquals("Notes", text(details, R.id.appName));
        assertEquals("1.0", text(details, R.id.currentversion));
        assertEquals("Size: 2.9 KB", text(details, R.id.size));
        // The install date must be two digits, two digits and four digits, separated by slashes.
        assertTrue(text(details, R.id.installDate).matches("\\d\\d/\\d\\d/\\d{4}"));
        assertNotNull(((ImageView) details.findViewById(R.id.appIcon)).getDrawable());
        assertEquals("2.0", text(details, R.id.updatedVersion));
        assertEquals("Update", text(details, R.id.updateLunchButton));
        assertEquals(View.VISIBLE, details.findViewById(R.id.viewPendingSince).getVisibility());
        assertTrue(text(details, R.id.pendingSinceCount).endsWith(" Days"));

        // A launcher entry for the package gives the Launch button an activity to resolve.
        ActivityInfo main = new ActivityInfo();
        main.packageName = "com.example.notes";
        main.name = "com.example.notes.Main";
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = main;
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.notes"), launcher);
        details.findViewById(R.id.launchApp).performClick();
        assertEquals("com.example.notes.Main", shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void uninstallReturnsToTheListWithoutTheApp() throws Exception {
        DownLoadAppDetails details = openNotes();
        details.findViewById(R.id.uninstall).performClick();
        Intent delete = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals(Uri.parse("package:com.example.notes"), delete.getData());

        // The package is removed before the result arrives, as when the user confirmed the
        // uninstall.
        shadowOf(app().getPackageManager()).deletePackage("com.example.notes");
        // RESULT_OK from the uninstall dialog ends the details screen with isUninstalled set.
        shadowOf(details).receiveResult(delete, Activity.RESULT_OK, null);
        assertTrue(details.isFinishing());
        Intent result = shadowOf(details).getResultIntent();
        assertTrue(result.getBooleanExtra("isUninstalled", false));

        // The details result goes back to the list under the intent that opened it, as the system
        // would do.
        shadowOf(list).receiveResult(detailsIntent, shadowOf(details).getResultCode(), result);
        TextView count = list.findViewById(R.id.totalApps);
        // The list reloads asynchronously, so the total is polled until it reads 5 apps.
        await("list without the app", () -> count.getText().toString().equals("5 apps"));
        // Notes is also gone from the stored download list.
        assertFalse(new Preference(list).getDownloadList().contains("com.example.notes"));
    }

    @Test
    public void updateShowsTheLoaderThenOpensTheStore() throws Exception {
        DownLoadAppDetails details = openNotes();
        details.findViewById(R.id.updateLunchButton).performClick();
        // The update tap first opens the credit gate; Continue lets it on to the loader.
        AppStart.continueGate();
        Intent loaderIntent = shadowOf(details).getNextStartedActivity();
        assertEquals(LoaderPageActivity.class.getName(), loaderIntent.getComponent().getClassName());

        LoaderPageActivity loader = rig.start(LoaderPageActivity.class, loaderIntent);
        // The loader stays until SHOW_MILLIS of simulated time passes, then finishes itself.
        assertFalse(loader.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LoaderPageActivity.SHOW_MILLIS));
        assertTrue(loader.isFinishing());
        // Its result is handed back to details, which then opens the store.
        shadowOf(details).receiveResult(loaderIntent, shadowOf(loader).getResultCode(), shadowOf(loader).getResultIntent());

        Intent store = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.notes"), store.getData());
        // back from the store with the app still there: the version is asked again and the list is told
        shadowOf(details).receiveResult(store, Activity.RESULT_CANCELED, null);
        // The result intent is set once the version has been read again, so it is awaited.
        await("update result", () -> shadowOf(details).getResultIntent() != null);
        assertTrue(shadowOf(details).getResultIntent().getBooleanExtra("isFromUpdate", false));
    }

    @Test
    public void withNoStoreAppTheUpdateOpensTheStoreWebPage() throws Exception {
        DownLoadAppDetails details = openNotes();
        // The web page intent resolves to a registered browser, while the store intent resolves to
        // nothing.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.notes"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Page";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, the case in which the screen falls back to the web page.
        shadowOf(app()).checkActivities(true);
        details.findViewById(R.id.updateLunchButton).performClick();
        AppStart.continueGate();
        Intent loaderIntent = shadowOf(details).getNextStartedActivity();
        // The loader's result is delivered directly with RESULT_OK instead of running the loader.
        shadowOf(details).receiveResult(loaderIntent, Activity.RESULT_OK, null);

        Intent page = shadowOf(details).getNextStartedActivity();
        assertEquals(web.getData(), page.getData());
    }

    @Test
    public void permissionsOpenTheirList() throws Exception {
        // Both permissions are registered with the package manager so lookups of their info
        // succeed.
        for (String name : new String[]{"android.permission.INTERNET", "android.permission.CAMERA"}) {
            PermissionInfo permission = new PermissionInfo();
            permission.name = name;
            shadowOf(app().getPackageManager()).addPermissionInfo(permission);
        }
        DownLoadAppDetails details = rig.start(DownLoadAppDetails.class,
                new Intent(app(), DownLoadAppDetails.class).putExtra("PackageName", "com.example.notes"));
        // The permission list is read asynchronously; two entries mean both are loaded.
        await("permissions read", () -> details.getPermissionList().size() == 2);
        details.findViewById(R.id.permissions).performClick();

        Intent prompt = shadowOf(details).getNextStartedActivity();
        // The prompt receives the names in the same order they were registered.
        assertEquals(Arrays.asList("android.permission.INTERNET", "android.permission.CAMERA"), prompt.getStringArrayListExtra("permissionList"));
        PermissionPromptActivity screen = rig.start(PermissionPromptActivity.class, prompt);
        // The list has one row per permission.
        assertEquals(2, ((ListView) screen.findViewById(R.id.listviewmain)).getAdapter().getCount());
    }

    @Test
    public void removedOrReplacedPackageLeavesTheSavedListsAndTheReceiverGoesWithTheScreen() throws Exception {
        Preference preference = new Preference(app());
        ArrayList<String> saved = new ArrayList<>(Arrays.asList("com.example.notes", "com.example.camera"));
        preference.saveUpdateList(saved);
        preference.saveVariesList(saved);
        preference.saveSystemList(saved);
        preference.saveDownloadList(saved);
        // Baseline: receivers of type AppBroadcastReceiver before the screen starts.
        long declared = packageReceivers();
        rig.start(DownLoadAppDetails.class, new Intent(app(), DownLoadAppDetails.class).putExtra("PackageName", "com.example.notes"));
        // The screen registers one more AppBroadcastReceiver while it runs.
        assertEquals(declared + 1, packageReceivers());

        // A removal broadcast for Notes, with a uid extra and no replacing flag.
        app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.notes"))
                .putExtra(Intent.EXTRA_UID, 10123));
        shadowOf(Looper.getMainLooper()).idle();
        // Notes is dropped from all four saved lists, leaving only camera.
        for (Object list : new Object[]{preference.getUpdateList(), preference.getVariesList(), preference.getSystemList(), preference.getDownloadList()}) {
            assertEquals(Arrays.asList("com.example.camera"), list);
        }
        // an update replaces the package: it is checked again later
        app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.example.camera"))
                .putExtra(Intent.EXTRA_REPLACING, true));
        shadowOf(Looper.getMainLooper()).idle();
        // Camera is dropped from the update and download lists too, so all that were saved there
        // are gone.
        assertTrue(preference.getUpdateList().isEmpty());
        assertTrue(preference.getDownloadList().isEmpty());

        rig.close();
        // Closing the rig ends the screen, and the count returns to the baseline.
        assertEquals(declared, packageReceivers());
    }

    /** AppBroadcastReceivers registered now: the manifest's one, plus those screens registered. */
    private static long packageReceivers() {
        // Counts registered receivers whose object is an AppBroadcastReceiver, ignoring other
        // receiver types.
        return shadowOf(app()).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.getBroadcastReceiver() instanceof AppBroadcastReceiver).count();
    }
}
