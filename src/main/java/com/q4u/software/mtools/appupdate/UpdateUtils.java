/*
 * Static helpers for the update feature: a whole-day difference, a test for 1 or a multiple of
 * eight, an installed-package check and a custom broadcast. It also offers two independent ways to
 * schedule a later run: an AlarmManager alarm that fires MyAlarmReceiver, and a one-time
 * WorkManager job for MyWorker.
 */
package com.q4u.software.mtools.appupdate;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.q4u.software.mtools.appupdate.workmanager.MyWorker;
import com.q4u.software.receiver.MyAlarmReceiver;

import java.util.concurrent.TimeUnit;

public class UpdateUtils {
    public UpdateUtils() {
    }
    /**
     * Argument order doesn't matter and partial days are truncated, e.g. 36 hours apart gives 1.
     */
    public static long daysBetween(long from, long to) {
        long millies = Math.abs(from - to);
        long days = TimeUnit.DAYS.convert(millies, TimeUnit.MILLISECONDS);
        return days;
    }


    /**
     * True for 1, 8, 16, 24 and so on; false for 0, for negatives and for values such as 4.
     */
    public static boolean isOneOrMultipleOfEight(int value) {

        if (value == 1) return true;
        if (value == 8) return true;
        if (value % 8 == 0 && value > 8)
            return true;
        return false;
    }

    /**
     * A NameNotFoundException from the lookup means the package is not installed.
     */
    public static boolean isPackageInstalled(Context context, String packagename) {

        try {
            context.getPackageManager().getApplicationInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }
    /**
     * Sends an implicit broadcast with the custom action and no extras.
     */
    public static void sendUninstallBroadcast(Context context) {
        System.out.println("here is uninstall  >>22");

        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("com.q4u.software.USER_ACTION"); // Set the action you want to broadcast
        // Send the broadcast
        context.sendBroadcast(broadcastIntent);

    }
    public static void setUpdateAlarm(Context context,long delay) {
        Log.d("TAG", "setUpdateAlarm: >>> 12345678");

        Intent intent = new Intent(context, MyAlarmReceiver.class);  // This defines what to do when the alarm is triggered
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent,  PendingIntent.FLAG_UPDATE_CURRENT );
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Cancel any existing alarms before setting a new one
        if (alarmManager != null) {
            // Request code 0 with this same intent yields the same PendingIntent on every call.
            // Cancel therefore removes the alarm set by an earlier call before the new one-shot
            // alarm is set delay milliseconds from now, allowed to fire in idle mode.
            alarmManager.cancel(pendingIntent);

            alarmManager.setAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + delay,
                    pendingIntent
            );
        }

        Log.d("TAG", "setUpdateAlarm: >>> hssh "+alarmManager);

    }


    /**
     * Runs MyWorker once, delay milliseconds from now.
     */
    public static void scheduleWork(Context context, long delay) {
        WorkManager.getInstance(context).enqueue(new OneTimeWorkRequest.Builder(MyWorker.class)
                .setInitialDelay(delay, TimeUnit.MILLISECONDS).build());
    }
}
