/*
 * Follows the dashboard's pending-updates card from the tap, through the privacy prompt and the
 * daily credit gate, to SoftwareUpdateActivity's scan and back to the card. VersionRig installs
 * the scanned apps, starts screens and runs the version service the scan starts, and await polls
 * until a condition holds. The static helpers read RecyclerView rows by label and update button
 * and are also used by other list tests. The second test moves the default time zone across a date
 * boundary and checks that the three free uses a day come back.
 */
package com.q4u.software.mtools.appupdate;

import static com.q4u.software.versionupdate.VersionRig.app;
import static com.q4u.software.versionupdate.VersionRig.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.q4u.software.R;
import com.q4u.software.AppStart;
import com.q4u.software.mtools.appupdate.v2.DashboardActivity;
import com.q4u.software.versionservice.app.SoftwareUpdateActivity;
import com.q4u.software.versionupdate.VersionRig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import engine.app.fcm.GCMPreferences;

/** The dashboard's "pending updates" card, through the privacy prompt and the credit gate, to the scan. */
@RunWith(RobolectricTestRunner.class)
public class PendingUpdatesCardTest {
    private VersionRig rig;

    @Before
    public void setUp() throws Exception {
        // Installs the apps the scan will find; the rig is closed again in tearDown.
        rig = new VersionRig().installScanApps();
    }

    @After
    public void tearDown() throws Exception {
        rig.close();
    }

    /** The program's start (launcher, launch chain, dashboard); a prompt the dashboard asks first is put off with Back. */
    static DashboardActivity home(boolean privacyAnswered) throws Exception {
        DashboardActivity dashboard = AppStart.dashboard(privacyAnswered);
        // With no saved privacy answer the dashboard shows a prompt first, and cancel takes the
        // Back path, leaving it unanswered.
        if (!privacyAnswered) ShadowDialog.getLatestDialog().cancel();
        return dashboard;
    }

    /** Starts the screen a tap asked for, as Android would. */
    static <T extends Activity> T follow(VersionRig rig, Activity from, Class<T> screen) {
        Intent next = AppStart.nextScreen(from);
        // Fails and names both classes if the tap asked for a different screen.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return rig.start(screen, next);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The app rows of a list screen, in screen order (ad rows left out). */
    static List<View> rows(RecyclerView list) {
        // Measuring and laying out inside a 1000 × 10000 box binds a view holder for every row
        // that fits; without this, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // Rows without the app-name view are ad rows and are skipped.
            if (row.findViewById(R.id.listViewAppDisplay) != null) rows.add(row);
        }
        return rows;
    }

    /** Each listed app with its row's mark: the button text, or "" while no version is known. */
    static Map<String, String> marks(RecyclerView list) {
        Map<String, String> marks = new LinkedHashMap<>();
        for (View row : rows(list)) {
            // A hidden button means the row has no version answer yet, recorded as "".
            boolean shown = row.findViewById(R.id.listViewClickUpdate).getVisibility() == View.VISIBLE;
            // LinkedHashMap keeps the screen order, and if two rows share a label the later row's
            // mark replaces the earlier one.
            marks.put(text(row, R.id.listViewAppDisplay), shown ? text(row, R.id.listViewClickUpdate) : "");
        }
        return marks;
    }

    /** Taps the row of the app with this label. */
    static void tapRow(RecyclerView list, String label) {
        for (View row : rows(list)) {
            if (label.equals(text(row, R.id.listViewAppDisplay))) {
                // The click goes on the whole-row layout, and only the first row with this label
                // is tapped.
                row.findViewById(R.id.holeLayoutClick).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    @Test
    public void cardScansTheInstalledAppsAndTheHomeCardShowsThePendingOnes() throws Exception {
        DashboardActivity dashboard = home(false);
        dashboard.findViewById(R.id.pending_update_layout).performClick();
        // Accepting the privacy dialog leads straight to the credit gate.
        ShadowDialog.getLatestDialog().findViewById(R.id.allow_permission).performClick();
        // the credit gate: "limited", the first of the day's free uses
        Dialog gate = ShadowDialog.getLatestDialog();
        // "0/3" means none of the three free uses is spent; after Continue, the pendingupdate
        // counter reads 1.
        assertEquals("0/3", text(gate.getWindow().getDecorView(), app.pnd.adshandler.R.id.tvButtonLimit));
        gate.findViewById(app.pnd.adshandler.R.id.rlContinue).performClick();
        assertEquals(1, new GCMPreferences(app()).getRemainingLimitKey("pendingupdate"));

        SoftwareUpdateActivity scan = follow(rig, dashboard, SoftwareUpdateActivity.class);
        // The scan screen starts a service that Robolectric only records, so runStartedService
        // runs it, and the test then waits for the scanning prompt to hide.
        await("version service start", () -> shadowOf(app()).peekNextStartedService() != null);
        rig.runStartedService();
        await("scan end", () -> scan.findViewById(R.id.rlScanningPrompt).getVisibility() == View.GONE);

        // newer on the server: Update; same or "Varies with device": Check; unknown: no answer
        Map<String, String> marks = marks(scan.findViewById(R.id.recyclerView));
        assertEquals("Update", marks.get("Notes"));
        assertEquals("Update", marks.get("Browser"));
        assertEquals("Check", marks.get("Camera"));
        assertEquals("Check", marks.get("Music"));
        assertEquals("", marks.get("Unknown"));
        assertEquals("7 apps", text(scan.getWindow().getDecorView(), R.id.totalApps));
        Preference preference = new Preference(app());
        // Apps marked Update are stored in the update list and those marked Check in the varies
        // list; the update list also holds the weather app, whose row mark isn't checked here.
        assertEquals(Arrays.asList("com.example.browser", "com.example.notes", "com.example.weather"), preference.getUpdateList());
        assertEquals(Arrays.asList("com.example.camera", "com.example.music"), preference.getVariesList());

        // a tapped row goes through the credit gate to the app's details
        tapRow(scan.findViewById(R.id.recyclerView), "Browser");
        // A row tap opens the gate again, and continueGate accepts it before the details screen
        // starts with the package name.
        AppStart.continueGate();
        Intent details = shadowOf(scan).getNextStartedActivity();
        assertEquals(DownLoadAppDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("com.example.browser", details.getStringExtra("PackageName"));

        // back on the dashboard the card shows the three pending apps
        AppStart.backTo(dashboard);
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.app_icon3).getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.app_icon4).getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.text2).getVisibility());
        assertNotNull(((ImageView) dashboard.findViewById(R.id.app_icon1)).getDrawable());
    }

    @Test
    public void theGateClosesOnceTheDaysFreeUsesAreSpentAndOpensAgainTheNextDay() throws Exception {
        // The default zone is JVM-wide, so it is saved here and restored in finally.
        TimeZone zone = TimeZone.getDefault();
        try {
            // GMT-12 sets the local date as far back as it goes, so the later switch moves it a
            // day on without touching the clock.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT-12:00"));
            DashboardActivity dashboard = home(true);
            // Three gated uses spend the day's allowance, so the fourth tap shows the gate with
            // Continue hidden and Premium shown.
            for (int i = 0; i < 3; i++) {
                dashboard.findViewById(R.id.pending_update_layout).performClick();
                AppStart.continueGate();
            }
            dashboard.findViewById(R.id.pending_update_layout).performClick();
            View gate = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertEquals(View.GONE, gate.findViewById(app.pnd.adshandler.R.id.rlContinue).getVisibility());
            assertEquals(View.VISIBLE, gate.findViewById(app.pnd.adshandler.R.id.rlPremium).getVisibility());
            // Closes the gate without spending a credit.
            gate.findViewById(app.pnd.adshandler.R.id.cross_icon).performClick();

            // the local date moves on a day (26 hours east)
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+14:00"));
            // GMT+14 is 26 hours ahead of GMT-12, so the local date moves to the next day and the
            // counter is back at 0/3.
            dashboard.findViewById(R.id.pending_update_layout).performClick();
            assertEquals("0/3", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.pnd.adshandler.R.id.tvButtonLimit));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
