/*
 * Runs the reminders the app schedules through WorkManager at launch, and checks the notification
 * each one posts. Each test stores whatever state it needs, then calls remind, which launches the
 * app, finds the unique work by name and runs that worker's class once as a fresh one-time
 * request. setUp resets Singletons, calls AppStart.returningUser and grants POST_NOTIFICATIONS
 * before every test. remind must finish before any active notification is read. tap turns a
 * notification's content intent into the screen it would open.
 */
package com.q4u.software.mtools.appupdate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.application.appsrc.R;
import com.q4u.software.AppStart;
import com.q4u.software.Singletons;
import com.q4u.statusdownloader.preference.MediaPreferences;
import com.q4u.statusdownloader.wastatus.activity.StatusActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

/** The WA status reminders the splash schedules: their work, their taps and "Skip". */
@RunWith(RobolectricTestRunner.class)
public class StatusReminderTest {
    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        Singletons.reset();
        app = RuntimeEnvironment.getApplication();
        notifications = app.getSystemService(NotificationManager.class);
        AppStart.returningUser(app);
        // The tests read the active notifications, so the permission to post them is granted up
        // front.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    /** The app starts and schedules the reminder named; its worker then runs once. */
    private void remind(String name) throws Exception {
        LauncherTest.launch();
        // Takes the first entry of the unique work stored under that name. get(0) throws if the
        // launch scheduled nothing under it.
        WorkInfo scheduled = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get().get(0);
        // WorkManager tags each request with its worker's class name, so that tag is used to build
        // a new request for the same worker. The new request runs now instead of waiting for the
        // scheduled one.
        OneTimeWorkRequest run = OneTimeWorkRequest.from(Class.forName(scheduled.getTags().iterator().next())
                .asSubclass(androidx.work.ListenableWorker.class));
        // getResult().get() waits only until the request is enqueued, not until it has run, hence
        // the polling loop below.
        WorkManager.getInstance(app).enqueue(run).getResult().get();
        UUID id = run.getId();
        // Polls at most 100 times, idling the main looper and sleeping 20 ms each time. That gives
        // the worker about two seconds to finish before the assertion reports whatever state it is
        // in.
        for (int i = 0; i < 100 && !WorkManager.getInstance(app).getWorkInfoById(id).get().getState().isFinished(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // FAILED and CANCELLED also count as finished and end the loop early, but only SUCCEEDED
        // passes.
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(app).getWorkInfoById(id).get().getState());
    }

    /**
     * Reads the intent saved inside the content PendingIntent and passes it to DeepLinkTest.tap.
     * The component of the returned intent is the screen the tap would open.
     */
    private Intent tap(Notification notification) throws Exception {
        return DeepLinkTest.tap(shadowOf(notification.contentIntent).getSavedIntent());
    }

    @Test
    public void withTheFolderGrantedTheSaveReminderTapOpensTheStatusScreen() throws Exception {
        // A status folder URI is stored before launch here. The permission-reminder test below
        // stores none, and that is the only difference between their setups.
        new MediaPreferences(app).setStatusFolderUri("content://com.android.externalstorage.documents/tree/primary%3AWhatsApp");
        remind("scheduleSaveStatusReminder");

        assertEquals(StatusActivity.class.getName(), tap(notifications.getActiveNotifications()[0].getNotification()).getComponent().getClassName());
    }

    @Test
    public void withoutTheFolderThePermissionReminderTapOpensTheStatusScreenAndSkipClearsIt() throws Exception {
        remind("scheduleStatusFolderPermissionReminder");
        Notification reminder = notifications.getActiveNotifications()[0].getNotification();
        assertEquals(StatusActivity.class.getName(), tap(reminder).getComponent().getClassName());
        // Tapping the notification does not remove it. The Skip button, checked next, is what
        // clears it.
        assertEquals(1, notifications.getActiveNotifications().length);

        // The expanded layout is applied into a throwaway FrameLayout so its btn_negative click
        // handler can run. The looper is then idled so that whatever the handler queued on the
        // main thread runs before the count.
        reminder.bigContentView.apply(app, new FrameLayout(app)).findViewById(R.id.btn_negative).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, notifications.getActiveNotifications().length);
    }
}
