/*
 * Tests GetVersionService as AppPackageManager drives it. check() starts a version update for five
 * packages and runs the requested service through VersionRig. It then calls fetchVersion for each
 * package and gathers each callback's version into a map keyed by package. It waits until every
 * package has answered and the loading LiveData reads false, then returns the start intent so the
 * test can check its extras. The test checks those extras, the version for each package, and a
 * broadcast that carries the package and version.
 */
package com.q4u.software.versionupdate;

import static com.q4u.software.versionupdate.VersionRig.app;
import static com.q4u.software.versionupdate.VersionRig.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import engine.app.server.v2.Slave;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** GetVersionService, as AppPackageManager starts and asks it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {
    /**
     * The order is kept, because the start intent's APP_LIST must equal this list as given;
     * com.example.unknown is the package the server does not know.
     */
    private static final List<String> APPS = Arrays.asList("com.example.notes", "com.example.camera",
            "com.example.music", "com.example.weather", "com.example.unknown");
    private VersionRig rig;
    /**
     * Filled from the fetchVersion callbacks; the unknown package is stored with a null value, and
     * that key still counts toward the size the wait needs.
     */
    private final Map<String, String> answers = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        rig = new VersionRig().installScanApps();
    }

    @After
    public void tearDown() throws Exception {
        rig.close();
    }

    /** Starts the check for APPS as the scan screens do, runs the service and asks for each app. */
    private Intent check() throws Exception {
        // The list is copied so the call gets its own mutable list.
        AppPackageManager.INSTANCE.startVersionUpdate(app(), new ArrayList<>(APPS), Slave.ETC_1, Slave.ETC_2, null);
        // Peeked, not taken, because runStartedService takes this same intent and checks that it
        // names GetVersionService.
        Intent start = shadowOf(app()).peekNextStartedService();
        rig.runStartedService();
        for (String pkg : APPS) {
            AppPackageManager.INSTANCE.fetchVersion(app(), pkg, (version, p, time, type, web) -> answers.put(p, version));
        }
        // Both conditions are needed: all five keys present, and loading reported as false rather
        // than null.
        await("all answers", () -> answers.size() == APPS.size()
                && Boolean.FALSE.equals(AppPackageManager.INSTANCE.getLoadingLiveData().getValue()));
        return start;
    }

    @Test
    public void serviceAnswersEachPackageFromTheServerByBroadcast() throws Exception {
        Intent start = check();

        assertEquals(APPS, start.getStringArrayListExtra("APP_LIST"));
        // 24 × 60 × 60 × 1000 = 86,400,000 ms, a one-day threshold between requests.
        assertEquals(24 * 60 * 60 * 1000L, start.getLongExtra("REQUEST_THRESHOLD_TIME", 0));
        assertEquals("2.0", answers.get("com.example.notes"));
        assertEquals("1.5", answers.get("com.example.camera"));
        assertEquals("Varies with device", answers.get("com.example.music"));
        // not in the server's catalogue
        assertNull(answers.get("com.example.unknown"));
        assertTrue(shadowOf(app()).getBroadcastIntents().stream().anyMatch(i -> "custom-version-event-name".equals(i.getAction())
                && "com.example.notes".equals(i.getStringExtra("package_name")) && "2.0".equals(i.getStringExtra("version_name"))));
    }
}
