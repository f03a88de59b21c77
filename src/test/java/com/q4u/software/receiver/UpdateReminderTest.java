/*
 * Covers the update reminder. In SettingActivity, choosing an interval stores it and arms an alarm
 * aimed at MyAlarmReceiver, and a boot broadcast arms it too. Firing that alarm posts one
 * notification for the packages saved as pending updates. pendingUpdates installs each package in
 * the shadow package manager, saves them as the update list and sets the privacy-policy flag.
 * reminderAlarms ignores alarms aimed at any other receiver. Something must arm the reminder alarm
 * before fireTheAlarm is called, because that method takes the first reminder alarm and throws if
 * there is none.
 */
package com.q4u.software.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.application.appsrc.recievers.NotificationAppsReceiver;
import com.q4u.software.R;
import com.q4u.software.AppStart;
import com.q4u.software.Singletons;
import com.q4u.software.mtools.appupdate.Preference;
import com.q4u.software.mtools.appupdate.v2.SettingActivity;
import com.calldorado.CallerIdSettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import engine.app.ui.MapperActivity;

/** Settings screen, the update alarm and the "updates pending" reminder it posts. */
@RunWith(RobolectricTestRunner.class)
public class UpdateReminderTest {
    private Application app;
    private Preference preference;
    private NotificationManager notifications;
    private AlarmManager alarms;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Singletons.reset();
        preference = new Preference(app);
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    }

    private void pendingUpdates(String... packages) {
        for (String name : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionName = "1.0";
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
            shadowOf(app.getPackageManager()).setApplicationIcon(name, new ColorDrawable(Color.BLUE));
        }
        // Wrapped in java.util.ArrayList, which is not the type Arrays.asList returns.
        preference.saveUpdateList(new ArrayList<>(Arrays.asList(packages)));
        preference.setPrivacyPolicyDialog(true);
    }

    /** The update reminder's alarm (the app also arms the engine's daily notification fetch). */
    private List<ShadowAlarmManager.ScheduledAlarm> reminderAlarms() {
        List<ShadowAlarmManager.ScheduledAlarm> reminders = new java.util.ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // An alarm is kept only when the intent saved in its PendingIntent names
            // MyAlarmReceiver as its component.
            if (MyAlarmReceiver.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                reminders.add(alarm);
            }
        }
        return reminders;
    }

    private void fireTheAlarm() {
        ShadowAlarmManager.ScheduledAlarm alarm = reminderAlarms().get(0);
        // fireAlarm delivers the alarm's PendingIntent. Idling the main looper then lets the
        // receiver, and anything it posts, run before the assertions.
        shadowOf(alarms).fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void intervalChosenInSettingsIsStoredAndArmsTheAlarm() throws Exception {
        SettingActivity activity = (SettingActivity) AppStart.start(AppStart.card(AppStart.dashboard(), R.id.setting_layout));
        // Taken before the click so the alarm's trigger time can be given a lower bound.
        long before = System.currentTimeMillis();
        activity.findViewById(R.id.radioButton2).performClick();

        // radioButton2 stores selection 2 and an interval of 5 × 86,400,000 ms = 432,000,000 ms,
        // which is five days. The alarm must then trigger no earlier than the click time plus that
        // interval.
        assertEquals(2, preference.getSelected());
        assertEquals(5 * 86400000L, preference.getTimeKey());
        ShadowAlarmManager.ScheduledAlarm alarm = reminderAlarms().get(0);
        assertTrue(alarm.triggerAtTime >= before + 5 * 86400000L);

        activity.findViewById(R.id.rl_caller_id).performClick();
        assertEquals(CallerIdSettingsActivity.class.getName(), AppStart.nextScreen(activity).getComponent().getClassName());
    }

    @Test
    public void alarmPostsTheReminderWhoseTapAndButtonAreRouted() throws Exception {
        pendingUpdates("com.example.one", "com.example.two");
        // The boot broadcast is what arms the alarm in these tests; without it, fireTheAlarm would
        // find no reminder alarm.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        fireTheAlarm();

        // getAllNotifications returns everything posted, so a size of one means both pending
        // packages share a single reminder.
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(MapperActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("DL_Update_Found", tap.getStringExtra("click_value"));
        // Exactly one reminder alarm is still scheduled after firing: not zero, and not a second
        // one stacked beside it.
        assertEquals(1, reminderAlarms().size());

        // The notification id travels in the tap intent as key_noti_id, with -1 if it is absent.
        // The dismiss intent hands it back as TYPE_4.
        int id = tap.getIntExtra("key_noti_id", -1);
        new NotificationAppsReceiver().onReceive(app,
                new Intent("btn_action").putExtra("TYPE_4", id));
        assertEquals(0, shadowOf(notifications).size());

        // the tap goes through the launch chain to the pending-updates screen
        AppStart.returningUser(app);
        // toDashboard replays the tap intent through the launch chain, and nextScreen reads the
        // intent the dashboard then starts.
        Intent opened = AppStart.nextScreen(AppStart.toDashboard(tap));
        assertEquals("com.q4u.software.versionservice.app.SoftwareUpdateActivity", opened.getComponent().getClassName());
        assertEquals("Update Found", opened.getStringExtra("_data"));
    }

    @Test
    public void noReminderOnceSwitchedOffInSettings() {
        pendingUpdates("com.example.one", "com.example.two");
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The toggle is clicked after the activity has settled on the main looper, before the boot
        // broadcast arms the alarm. Firing the alarm must then post nothing.
        activity.findViewById(R.id.toggleButton).performClick();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        fireTheAlarm();

        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void reminderForASinglePendingApp() {
        pendingUpdates("com.example.one");
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        fireTheAlarm();

        assertEquals(1, shadowOf(notifications).size());
    }

    @Test
    public void reminderStillPostedWhenAPendingAppWasUninstalled() {
        pendingUpdates("com.example.one");
        // The saved list is overwritten to add a package that was never installed, and a reminder
        // must still be posted for the installed one.
        preference.saveUpdateList(new ArrayList<>(Arrays.asList("com.example.one", "com.example.gone")));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        fireTheAlarm();

        assertEquals(1, shadowOf(notifications).size());
    }
}
