/*
 * Checks the splash screen opened from the launcher. On a first run it waits for the privacy
 * checkbox and a tap on Start; on later runs it moves on by itself. In either case it goes to the
 * full-ad launch screen, or straight to the dashboard for purchasers. The static helpers launch
 * and returningUser are shared with other tests to reach the same starting state. GCMPreferences
 * holds the first-run flags the splash reads and clears, and Slave's purchase flag is set per test
 * and reset afterwards.
 */
package com.q4u.software.mtools.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.q4u.software.R;
import com.q4u.software.Singletons;
import com.q4u.software.mtools.appupdate.engine.AppMapperConstant;
import com.q4u.software.mtools.appupdate.engine.TransLaunchFullAdsActivity;
import com.q4u.software.receiver.MyAlarmReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import engine.app.fcm.GCMPreferences;
import engine.app.server.v2.Slave;

/** The launcher screen. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private Application application;

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        application = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // The purchase flag outlives the activity, so it is reset here to keep
        // purchasersGoStraightToTheDashboard from affecting later tests.
        Slave.setPurchasedForTest(false);
    }

    /** A tap on the launcher icon. */
    static SplashActivityV3 launch() {
        // Builds the same intent a launcher tap sends, so the splash takes its normal entry path.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivityV3 splash = Robolectric.buildActivity(SplashActivityV3.class, intent).setup().get();
        // Runs the work posted to the main looper during setup before callers look at views or
        // started activities.
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    /**
     * Clears first run in both forms GCMPreferences keeps, a string and a boolean, so whichever
     * one the splash reads agrees.
     */
    static void returningUser(Context context) {
        GCMPreferences preferences = new GCMPreferences(context);
        preferences.setFirsttimeString("false");
        preferences.setFirstTime(false);
    }

    @Test
    public void firstRunTickedOpensTheLaunchChainAndClearsTheFirstRunFlag() {
        SplashActivityV3 splash = launch();
        // On a first run the Start layout is visible and no screen has started yet.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.layoutStart).getVisibility());

        ((CheckBox) splash.findViewById(app.pnd.adshandler.R.id.privacy_checkbox)).setChecked(true);
        splash.findViewById(R.id.layoutStart).performClick();

        // With the box ticked, Start leads to TransLaunchFullAdsActivity, carrying the mapper's
        // dashboard value under its extra key.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TransLaunchFullAdsActivity.class.getName(), next.getComponent().getClassName());
        AppMapperConstant mapper = AppMapperConstant.getInstance();
        assertEquals(mapper.getDashboardValue(), next.getStringExtra(mapper.getExtraKey()));
        assertTrue(splash.isFinishing());
        // Both forms of the first-run flag are cleared, so the next launch takes the returning
        // path.
        assertFalse(new GCMPreferences(application).isFirsttime());
        assertEquals("false", new GCMPreferences(application).getFirsttimeString());
    }

    @Test
    public void firstRunUntickedAsksForTheTerms() {
        SplashActivityV3 splash = launch();
        splash.findViewById(R.id.layoutStart).performClick();

        // Without the tick only a toast appears, no screen starts and the splash stays open.
        assertEquals("Please accept terms & conditions.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void returningRunGoesOnByItselfWithinTheSplashTimeout() {
        returningUser(application);
        SplashActivityV3 splash = launch();
        // Advancing the clock five seconds lets the splash's delayed hand-off run, and the test
        // allows it no more time than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // For a returning user the Start layout stays hidden.
        assertEquals(View.GONE, splash.findViewById(R.id.layoutStart).getVisibility());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TransLaunchFullAdsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashSchedulesTheUpdateAlarmAndTheDailyAndStatusReminders() throws Exception {
        // Granted so scheduling that depends on notification permission takes place during launch.
        shadowOf(application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        launch();

        AlarmManager alarms = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
        boolean armed = false;
        // Alarms are matched by the receiver their PendingIntent targets, because other alarms may
        // be set too; a single match is enough.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            armed |= MyAlarmReceiver.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }
        assertTrue(armed);
        // Both unique works must be ENQUEUED after launch; the work name is passed as the
        // assertion message so a failure names which one.
        for (String work : new String[]{"DailyWork", "scheduleStatusFolderPermissionReminder"}) {
            List<WorkInfo> infos = WorkManager.getInstance(application).getWorkInfosForUniqueWork(work).get();
            assertEquals(work, WorkInfo.State.ENQUEUED, infos.get(0).getState());
        }
    }

    @Test
    public void purchasersGoStraightToTheDashboard() {
        // A purchaser who is also a returning user skips the ad chain, and after the timeout the
        // splash starts the dashboard directly.
        Slave.setPurchasedForTest(true);
        returningUser(application);
        SplashActivityV3 splash = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals("com.q4u.software.mtools.appupdate.v2.DashboardActivity",
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
