/*
 * Schedules the update alarm through UpdateUtils, using the delay stored in Preference.
 */
package com.q4u.software.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.q4u.software.mtools.appupdate.Preference;
import com.q4u.software.mtools.appupdate.UpdateUtils;

public class BootReceiver extends BroadcastReceiver {

    public Preference preference;

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getAction();
        preference = new Preference(context);
        long timeDelay = preference.getTimeKey();
        System.out.println("BootReceiver.onReceive "+timeDelay);
        // No action is checked, so every broadcast delivered here reschedules the alarm with the
        // stored delay.
        UpdateUtils.setUpdateAlarm(context, timeDelay);
    }
}
