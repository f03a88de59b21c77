/*
 * Runs as a WorkManager job that keeps a repeating chain going. Each run logs an analytics event
 * and fires MyAlarmReceiver through an exact alarm set to the current time. It then schedules the
 * next run with the interval stored in preferences, so the cycle continues only as long as each
 * run reaches UpdateUtils.scheduleWork.
 */
package com.q4u.software.mtools.appupdate.workmanager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.q4u.software.mtools.appupdate.Preference;
import com.q4u.software.mtools.appupdate.UpdateUtils;
import com.q4u.software.receiver.MyAlarmReceiver;

import engine.app.analytics.AppAnalyticsKt;

public class MyWorker extends Worker {
    /**
     * The context given to the worker by WorkManager, which is used for the alarm, the preferences
     * and the analytics.
     */
    public final Context context;

    public MyWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    public final void setAlaram(Context context) {
        System.out.println("MyAlarmReceiver.onReceive MyWorker" + "setAlarm ");

        Intent myIntent = new Intent(context, MyAlarmReceiver.class);
        PendingIntent pendingIntent;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From API 31 a PendingIntent must state its mutability. Request code 0 with the same
            // Intent yields the same PendingIntent each run, so a new alarm replaces the pending
            // one instead of adding another.
            pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent, PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // Triggering at the current time makes the receiver fire almost at once, and the
            // AllowWhileIdle variant lets it run even when the device is idle.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), pendingIntent);
        }
        Preference prefsUtil = new Preference(context);
        long intervaltime = prefsUtil.getTimeKey();
        // The next run is queued here, which is what keeps the chain of workers going.
        UpdateUtils.scheduleWork(context, intervaltime);

    }
    @NonNull
    @Override
    public Result doWork() {
        System.out.println("MyAlarmReceiver.onReceive MyWorker ");
        AppAnalyticsKt.logEvent(context, "AN_FIREBASE_INVOKE_WORK_MANAGER", "AN_FIREBASE_INVOKE_WORK_MANAGER");
        setAlaram(context);
        // The run always reports success, so WorkManager never retries it.
        return Result.success();
    }
}
