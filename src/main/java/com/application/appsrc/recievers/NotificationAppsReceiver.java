/*
 * Dismisses a notification when an intent with action "btn_action" arrives, taking the id from the
 * "TYPE_4" extra, then logs an analytics event.
 */
package com.application.appsrc.recievers;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import engine.app.analytics.AppAnalyticsKt;

public class NotificationAppsReceiver extends BroadcastReceiver {
    // id of the notification to dismiss, taken from the intent extras
    public int notificationId;
    @Override
    public void onReceive(Context context, Intent intent) {


        System.out.println("NotificationActionReceiver.onReceive ");
        // Intents with no action are ignored, which also keeps the equalsIgnoreCase call below
        // from throwing on null.
        if (intent.getAction() == null)
            return;
        if (intent.getAction().equalsIgnoreCase("btn_action")) {

            // If the extra is absent this defaults to 0, so the cancel call targets notification
            // id 0.
            notificationId = intent.getIntExtra("TYPE_4",0);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(notificationId);

            AppAnalyticsKt.logEvent(context,"iap_noti_fire_do_later_install");


        }
    }



}
