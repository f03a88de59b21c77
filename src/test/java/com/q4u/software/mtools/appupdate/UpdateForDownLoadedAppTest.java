/*
 * Checks the dashboard's downloaded-apps and system-apps list screens against the apps VersionRig
 * installs with installScanApps. openList taps a card and answers the privacy prompt if it is
 * showing. It then follows to UpdateForDownLoadedApp, lets the rig run the version service the
 * screen starts, and waits for the finished list. The tests compare package order, the action text
 * on each row and the lists saved in Preference. They also follow a row tap into
 * DownLoadAppDetails and check the count the dashboard card shows after going back. A fresh rig is
 * built for each test and closed after it.
 */
package com.q4u.software.mtools.appupdate;

import static com.q4u.software.mtools.appupdate.PendingUpdatesCardTest.home;
import static com.q4u.software.mtools.appupdate.PendingUpdatesCardTest.marks;
import static com.q4u.software.mtools.appupdate.PendingUpdatesCardTest.text;
import static com.q4u.software.versionupdate.VersionRig.app;
import static com.q4u.software.versionupdate.VersionRig.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galrifen.softwareapi.updateversion.AppDetail;
import com.q4u.software.R;
import com.q4u.software.AppStart;
import com.q4u.software.mtools.appupdate.v2.DashboardActivity;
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

/** The "downloaded apps" and "system apps" cards to their lists, checked against the version-server stand-in. */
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

    /** Taps a list card on the dashboard (allowing the privacy prompt if it comes) and waits for the listing. */
    static UpdateForDownLoadedApp openList(VersionRig rig, DashboardActivity dashboard, int card) throws Exception {
        dashboard.findViewById(card).performClick();
        // The latest dialog may be null when no prompt appeared, or one that is already dismissed,
        // so only a dialog that is still showing is answered.
        Dialog prompt = ShadowDialog.getLatestDialog();
        if (prompt != null && prompt.isShowing()) prompt.findViewById(R.id.allow_permission).performClick();
        UpdateForDownLoadedApp screen = PendingUpdatesCardTest.follow(rig, dashboard, UpdateForDownLoadedApp.class);
        // Robolectric only records started services and does not run them, so the test waits for
        // the start and then has the rig run the service.
        await("version service start", () -> shadowOf(app()).peekNextStartedService() != null);
        rig.runStartedService();
        // The test waits for both the adapter and the hidden scanning prompt, so the assertions
        // never see a list that is still being filled.
        await("list", () -> screen.getListAdapter() != null && screen.findViewById(R.id.rlScanningPrompt).getVisibility() == View.GONE);
        return screen;
    }

    static UpdateForDownLoadedApp openList(VersionRig rig, int card) throws Exception {
        return openList(rig, home(true), card);
    }

    /**
     * Maps each AppDetail to its package name, keeping list order, so the assertions check both
     * which apps are listed and in what order.
     */
    private static List<String> packages(List<AppDetail> apps) {
        List<String> names = new ArrayList<>();
        for (AppDetail app : apps) names.add(app.getPkgName());
        return names;
    }

    @Test
    public void downloadedAppsCardListsTheUserAppsCheckedAndTheCardCountsThem() throws Exception {
        DashboardActivity home = home(false);
        UpdateForDownLoadedApp screen = openList(rig, home, R.id.downlaod_apps_layout);

        // The default order follows the labels alphabetically, as the label list two lines down
        // shows: Camera, Music, Notes, Software Update, Unknown, Weather.
        assertEquals(Arrays.asList("com.example.camera", "com.example.music", "com.example.notes",
                "com.q4u.software", "com.example.unknown", "com.example.weather"), packages(screen.getGetAppList()));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(Arrays.asList("Camera", "Music", "Notes", "Software Update", "Unknown", "Weather"), new ArrayList<>(marks(list).keySet()));
        // marks maps each row label to its action text: "Update" for Notes, "Check" for Camera and
        // an empty string for Unknown.
        assertEquals("Update", marks(list).get("Notes"));
        assertEquals("Check", marks(list).get("Camera"));
        assertEquals("", marks(list).get("Unknown"));
        // Index 2 in this order is com.example.notes, the row marked Update above.
        assertEquals("2.0", screen.getGetAppList().get(2).getIconUrl());
        assertEquals("6 apps", text(screen.getWindow().getDecorView(), R.id.totalApps));
        // The saved download list matches the shown list entry for entry, order included.
        assertEquals(packages(screen.getGetAppList()), new Preference(app()).getDownloadList());

        PendingUpdatesCardTest.tapRow(list, "Notes");
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(DownLoadAppDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("com.example.notes", details.getStringExtra("PackageName"));

        // Back on the dashboard, the card text counts the six apps just listed.
        AppStart.backTo(home);
        assertEquals("6 downloaded apps found", text(home.getWindow().getDecorView(), R.id.dwnld_text));
    }

    @Test
    public void systemAppsCardListsOnlyTheUpdatedSystemApps() throws Exception {
        DashboardActivity home = home(true);
        UpdateForDownLoadedApp screen = openList(rig, home, R.id.system_apps_layout);

        // Of all the apps the rig installs, only com.example.browser is listed on the system card.
        assertEquals(Arrays.asList("com.example.browser"), packages(screen.getGetAppList()));
        assertEquals("101.0", screen.getGetAppList().get(0).getIconUrl());
        assertEquals("Update", marks(screen.findViewById(R.id.recyclerView)).get("Browser"));
        assertEquals(Arrays.asList("com.example.browser"), new Preference(app()).getSystemList());
        AppStart.backTo(home);
        assertEquals("1 system apps found", text(home.getWindow().getDecorView(), R.id.system_text));
    }

    @Test
    public void filterDialogSortsBySizeDescending() throws Exception {
        UpdateForDownLoadedApp screen = openList(rig, R.id.downlaod_apps_layout);
        // The filter dialog is reopened for each choice, and getLatestDialog returns the new
        // dialog each time. The first dialog picks descending, the second picks size.
        screen.findViewById(R.id.filter).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.descending).performClick();
        screen.findViewById(R.id.filter).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.size).performClick();
        // the list is sorted off the main thread; the rows follow once the adapter has it
        await("size order", () -> "Notes".equals(new ArrayList<>(marks(screen.findViewById(R.id.recyclerView)).keySet()).get(1)));

        // the app's own APK is the largest
        assertEquals(Arrays.asList("com.q4u.software", "com.example.notes", "com.example.music", "com.example.unknown",
                "com.example.camera", "com.example.weather"), packages(screen.getGetAppList()));
        // The row labels follow the same size order as the package list, so the adapter's rows
        // were rebuilt from the sorted list.
        assertEquals(Arrays.asList("Software Update", "Notes", "Music", "Unknown", "Camera", "Weather"),
                new ArrayList<>(marks(screen.findViewById(R.id.recyclerView)).keySet()));
    }
}
