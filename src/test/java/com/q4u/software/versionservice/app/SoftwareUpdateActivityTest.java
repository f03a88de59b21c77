/*
 * Robolectric tests of the pending-updates scan screen, built on VersionRig, which installs the
 * apps to scan and provides a server that can be set to fail. scan opens the screen with "_data"
 * set to "Update Found" and waits for the version service to be started. It then runs the service
 * and waits until the scanning prompt is gone and the update container shows. Tests then read the
 * saved update and varies lists through Preference, along with the app count on screen.
 */
package com.q4u.software.versionservice.app;

import static com.q4u.software.versionupdate.VersionRig.app;
import static com.q4u.software.versionupdate.VersionRig.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.q4u.software.R;
import com.q4u.software.mtools.appupdate.Preference;
import com.q4u.software.versionupdate.VersionRig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.HashSet;

/** Rules of the pending-updates scan (its job is driven from the dashboard card in PendingUpdatesCardTest). */
@RunWith(RobolectricTestRunner.class)
public class SoftwareUpdateActivityTest {
    private VersionRig rig;

    @Before
    public void setUp() throws Exception {
        // Installs the apps the scan checks before each test; the rig is closed after each test.
        rig = new VersionRig().installScanApps();
    }

    @After
    public void tearDown() throws Exception {
        rig.close();
    }

    private SoftwareUpdateActivity scan() throws Exception {
        SoftwareUpdateActivity screen = rig.start(SoftwareUpdateActivity.class,
                new Intent(app(), SoftwareUpdateActivity.class).putExtra("_data", "Update Found"));
        // Robolectric only records a started service, so the test waits for the start and then has
        // the rig run the service itself.
        await("version service start", () -> shadowOf(app()).peekNextStartedService() != null);
        rig.runStartedService();
        awaitScanEnd(screen);
        return screen;
    }

    private static void awaitScanEnd(SoftwareUpdateActivity screen) throws InterruptedException {
        // The scan counts as ended only when the scanning prompt is hidden and the update
        // container is visible.
        await("scan end", () -> screen.findViewById(R.id.rlScanningPrompt).getVisibility() == View.GONE
                && screen.findViewById(R.id.rlUpdateContainer).getVisibility() == View.VISIBLE);
    }

    @Test
    public void serverOutageStillEndsTheScanWithNoUpdates() throws Exception {
        VersionRig.server.setFailing(true);
        SoftwareUpdateActivity screen = scan();

        Preference preference = new Preference(screen);
        assertTrue(preference.getUpdateList().isEmpty());
        assertTrue(preference.getVariesList().isEmpty());
        // Even with the server down, all seven installed apps are counted and both saved lists
        // stay empty.
        assertEquals("7 apps", ((TextView) screen.findViewById(R.id.totalApps)).getText().toString());
    }

    @Test
    public void sortingWhileTheCheckRunsStillChecksEachAppOnce() throws Exception {
        // an outage saves no lists, so the rescan checks every app again, one by one
        VersionRig.server.setFailing(true);
        SoftwareUpdateActivity screen = scan();
        VersionRig.server.setFailing(false);
        screen.findViewById(R.id.scan_now).performClick();
        // Reads the private processedCountVarying field by reflection to tell how far the check
        // has got.
        Field checked = SoftwareUpdateActivity.class.getDeclaredField("processedCountVarying");
        checked.setAccessible(true);
        await("check under way", () -> {
            try {
                // the count restarts at 0 when the rescan's check begins
                int done = checked.getInt(screen);
                // Waits until two to four apps are checked, so the sort choice lands in the middle
                // of the check.
                return done >= 2 && done <= 4;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        screen.findViewById(R.id.filter).performClick();
        // Picks descending in the sort dialog that the filter button just opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.descending).performClick();
        awaitScanEnd(screen);

        Preference preference = new Preference(screen);
        // Each set size matching its list size shows that no package was saved twice: 3 updates
        // and 2 varies.
        assertEquals(3, new HashSet<>(preference.getUpdateList()).size());
        assertEquals(3, preference.getUpdateList().size());
        assertEquals(2, new HashSet<>(preference.getVariesList()).size());
        assertEquals(2, preference.getVariesList().size());
    }

    @Test
    public void rescanWhileTheCheckRunsListsTheSavedUpdatesAndVariesOnce() throws Exception {
        SoftwareUpdateActivity screen = scan();
        // Rescans straight after the first scan, while the saved lists from that scan exist.
        screen.findViewById(R.id.scan_now).performClick();
        awaitScanEnd(screen);

        // the unknown app and the app itself were in neither saved list
        assertEquals("5 apps", ((TextView) screen.findViewById(R.id.totalApps)).getText().toString());
        Preference preference = new Preference(screen);
        assertEquals(3, preference.getUpdateList().size());
        assertEquals(2, preference.getVariesList().size());
    }
}
