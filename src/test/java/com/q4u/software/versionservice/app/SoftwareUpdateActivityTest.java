/*
 * Robolectric tests of how SoftwareUpdateActivity scans the installed apps against the version
 * server, run through VersionRig. Each test installs the rig's scan apps and opens the screen with
 * the "_data" extra. It waits for the screen to ask for the version service, runs that service by
 * hand, then waits until the scanning prompt is gone and the update list shows. Results are read
 * back from the Preference update and varies lists and from the totalApps label.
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

/** Rules of the pending-updates scan (its job is driven from the dashboard card in PendingUpdatesCardTest). */
@RunWith(RobolectricTestRunner.class)
public class SoftwareUpdateActivityTest {
    private VersionRig rig;

    @Before
    public void setUp() throws Exception {
        rig = new VersionRig().installScanApps();
    }

    @After
    public void tearDown() throws Exception {
        rig.close();
    }

    /**
     * The order matters: runStartedService takes the next started-service intent and throws if
     * there is none, so the wait for the request must come first.
     */
    private SoftwareUpdateActivity scan() throws Exception {
        SoftwareUpdateActivity screen = rig.start(SoftwareUpdateActivity.class,
                new Intent(app(), SoftwareUpdateActivity.class).putExtra("_data", "Update Found"));
        await("version service start", () -> shadowOf(app()).peekNextStartedService() != null);
        rig.runStartedService();
        // The screen returned here has finished its first scan, and the service it started is
        // still running until the rig closes.
        awaitScanEnd(screen);
        return screen;
    }

    /**
     * A scan counts as ended only when both views have switched; either one alone could still be
     * mid-scan.
     */
    private static void awaitScanEnd(SoftwareUpdateActivity screen) throws InterruptedException {
        await("scan end", () -> screen.findViewById(R.id.rlScanningPrompt).getVisibility() == View.GONE
                && screen.findViewById(R.id.rlUpdateContainer).getVisibility() == View.VISIBLE);
    }

    @Test
    public void serverOutageStillEndsTheScanWithNoUpdates() throws Exception {
        // The failure is switched on before the scan, so every version request fails and the scan
        // must still reach its end state.
        VersionRig.server.setFailing(true);
        SoftwareUpdateActivity screen = scan();

        Preference preference = new Preference(screen);
        assertTrue(preference.getUpdateList().isEmpty());
        assertTrue(preference.getVariesList().isEmpty());
        // With both saved lists empty, the label is still expected to count seven apps.
        assertEquals("7 apps", ((TextView) screen.findViewById(R.id.totalApps)).getText().toString());
    }

    @Test
    public void rescanWhileTheCheckRunsListsTheSavedUpdatesAndVariesOnce() throws Exception {
        // The first scan's service is left running, so the second scan from scan_now overlaps a
        // live check; the three updates and two varies must not be saved twice.
        SoftwareUpdateActivity screen = scan();
        screen.findViewById(R.id.scan_now).performClick();
        awaitScanEnd(screen);

        // the unknown app and the app itself were in neither saved list
        assertEquals("5 apps", ((TextView) screen.findViewById(R.id.totalApps)).getText().toString());
        Preference preference = new Preference(screen);
        // Three updates plus two varies gives the five apps the label shows.
        assertEquals(3, preference.getUpdateList().size());
        assertEquals(2, preference.getVariesList().size());
    }
}
