/*
 * Dismisses a notification from a broadcast: when the action equals "btn_action", ignoring case,
 * it reads the notification id from the "TYPE_4" int extra, which defaults to 0, and cancels that
 * notification. A null or different action is ignored.
 */
package com.q4u.software.services;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationActionReceiver extends BroadcastReceiver {
    public int notificationId;

    @Override
    public void onReceive(Context context, Intent intent)
    {

        System.out.println("NotificationActionReceiver.onReceive ");
        if(intent.getAction()!=null && intent.getAction().equalsIgnoreCase("btn_action")) {
            notificationId = intent.getIntExtra("TYPE_4", 0);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(notificationId);
        }
    }
}
