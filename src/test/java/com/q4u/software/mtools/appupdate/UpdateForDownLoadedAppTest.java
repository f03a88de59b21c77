package com.q4u.software.mtools.appupdate;

import static com.q4u.software.versionupdate.VersionRig.app;
import static com.q4u.software.versionupdate.VersionRig.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galrifen.softwareapi.updateversion.AppDetail;
import com.q4u.software.R;
import com.q4u.software.versionupdate.VersionRig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Issue 5: the downloaded-apps and system-apps lists, checked against the version-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UpdateForDownLoadedAppTest {
    private VersionRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new VersionRig().installScanApps();
    }

    @After
    public void tearDown() throws Exception {
        rig.close();
    }

    static UpdateForDownLoadedApp openList(VersionRig rig, String type) throws Exception {
        UpdateForDownLoadedApp screen = rig.start(UpdateForDownLoadedApp.class,
                new Intent(app(), UpdateForDownLoadedApp.class).putExtra("_data", type));
        await("version service start", () -> shadowOf(app()).peekNextStartedService() != null);
        rig.runStartedService();
        awaitList(screen);
        return screen;
    }

    private static void awaitList(UpdateForDownLoadedApp screen) throws InterruptedException {
        await("list", () -> screen.getListAdapter() != null && screen.findViewById(R.id.rlScanningPrompt).getVisibility() == View.GONE);
    }

    /** The listed apps in screen order (the adapter adds ad rows between them). */
    static List<AppDetail> rows(UpdateForDownLoadedApp screen) {
        return screen.getGetAppList();
    }

    private static List<String> packages(List<AppDetail> apps) {
        List<String> names = new ArrayList<>();
        for (AppDetail app : apps) names.add(app.getPkgName());
        return names;
    }

    @Test
    public void downloadedAppsListTheUserAppsWithTheirServerVersions() throws Exception {
        UpdateForDownLoadedApp screen = openList(rig, "Downloaded Apps");

        List<AppDetail> rows = rows(screen);
        assertEquals(Arrays.asList("com.example.camera", "com.example.music", "com.example.notes",
                "com.q4u.software", "com.example.unknown", "com.example.weather"), packages(rows));
        assertEquals("1.5", rows.get(0).getIconUrl());
        assertEquals("2.0", rows.get(2).getIconUrl());
        assertEquals("6 apps", ((TextView) screen.findViewById(R.id.totalApps)).getText().toString());
        assertEquals(packages(rows), new Preference(screen).getDownloadList());
        // the request tag stays out of the app name
        assertEquals("Notes", rows.get(2).getAppName().toString());
    }

    @Test
    public void systemAppsListOnlyTheUpdatedSystemApps() throws Exception {
        UpdateForDownLoadedApp screen = openList(rig, "System Apps");

        List<AppDetail> rows = rows(screen);
        assertEquals(Arrays.asList("com.example.browser"), packages(rows));
        assertEquals("101.0", rows.get(0).getIconUrl());
        assertEquals(Arrays.asList("com.example.browser"), new Preference(screen).getSystemList());
    }

    @Test
    public void filterDialogSortsBySizeDescending() throws Exception {
        UpdateForDownLoadedApp screen = openList(rig, "Downloaded Apps");
        screen.findViewById(R.id.filter).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.descending).performClick();
        screen.findViewById(R.id.filter).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.size).performClick();
        await("size order", () -> "com.example.notes".equals(screen.getGetAppList().get(1).getPkgName()));

        // the app's own APK is the largest
        assertEquals(Arrays.asList("com.q4u.software", "com.example.notes", "com.example.music", "com.example.unknown",
                "com.example.camera", "com.example.weather"), packages(rows(screen)));
    }
}
