/*
 * Robolectric tests for the overlay-permission reminder. The first test runs
 * DailyCdoPermissionWork through WorkManager and reads the tap intent of the single posted
 * notification. It follows that intent through AppStart to the screen it opens, then sends the
 * do-later action and expects the notification to be gone. The second test sends phone-state
 * broadcasts while the overlay permission is switched on and off. Each step waits by idling the
 * main looper, because broadcasts and posted work run there.
 */
package com.application.appsrc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.application.appsrc.wroker.DailyCdoPermissionWork;
import com.q4u.software.AppStart;
import com.q4u.software.Singletons;
import com.q4u.software.mtools.appupdate.v2.DashboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

/** The caller-ID permission reminder: daily work and ringing calls post it; its tap asks for the overlay permission. */
@RunWith(RobolectricTestRunner.class)
public class CallerIdReminderTest {
    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Broadcasts an incoming-call state change; idling the main looper delivers it to the
     * registered receivers before the caller asserts.
     */
    private void ringing() {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dailyWorkPostsTheReminderAndMaybeLaterRemovesIt() throws Exception {
        OneTimeWorkRequest work = OneTimeWorkRequest.from(DailyCdoPermissionWork.class);
        WorkManager.getInstance(app).enqueue(work).getResult().get();
        // getResult only waits for the enqueue; this loop polls up to 100 times every 20 ms, about
        // 2 s, and idles the looper each round until the work finishes.
        for (int i = 0; i < 100 && !WorkManager.getInstance(app).getWorkInfoById(work.getId()).get().getState().isFinished(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(app).getWorkInfoById(work.getId()).get().getState());

        StatusBarNotification[] posted = notifications.getActiveNotifications();
        assertEquals(1, posted.length);
        // The shadow returns the intent wrapped in contentIntent without sending it.
        Intent tap = shadowOf(posted[0].getNotification().contentIntent).getSavedIntent();
        assertEquals("DEEPLINK_OVERLAY_PERMISSION", tap.getStringExtra("click_value"));
        ShadowSettings.setCanDrawOverlays(false);
        AppStart.returningUser(app);
        DashboardActivity dashboard = AppStart.toDashboard(tap);
        // idleFor moves the paused clock one second ahead and runs the tasks delayed up to then,
        // before the next screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, AppStart.nextScreen(dashboard).getAction());

        // An explicit broadcast to the receiver class that carries the id of the posted
        // notification; afterwards no notification may be active.
        app.sendBroadcast(new Intent("action_noti_do_later")
                .setClassName(app, "com.application.appsrc.recievers.NotificationPermissionActionReceiver")
                .putExtra("key_noti_id", posted[0].getId()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, notifications.getActiveNotifications().length);
    }

    @Test
    public void aRingingCallPostsItOnlyWhileTheOverlayPermissionIsMissing() {
        // The permission is set before each ring, so each ring sees the value meant for it:
        // granted gives no notification, denied gives one.
        ShadowSettings.setCanDrawOverlays(true);
        ringing();
        assertEquals(0, notifications.getActiveNotifications().length);

        ShadowSettings.setCanDrawOverlays(false);
        ringing();
        assertEquals(1, notifications.getActiveNotifications().length);
    }
}
