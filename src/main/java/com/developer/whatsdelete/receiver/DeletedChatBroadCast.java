/*
 * Relaunches the app's splash activity in a fresh task whenever this receiver gets a broadcast,
 * copying the user-name and media-remove extras from the incoming intent onto the launch intent.
 * onReceive builds the preferences first, and launchSplashActivity then reads the splash class
 * name from them.
 */
package com.developer.whatsdelete.receiver;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import engine.app.fcm.GCMPreferences;

public class DeletedChatBroadCast extends BroadcastReceiver {
    /**
     * Set at the start of each onReceive; launchSplashActivity dereferences it, so calling that
     * method first would throw NullPointerException.
     */
    public GCMPreferences preferences;

    public final void launchSplashActivity(Context context, String userName, String mediaRemove) {
        String splashName = preferences.getSplashName();
        // When no splash class name is stored, nothing is started and the broadcast is silently
        // dropped.
        if (splashName != null) {
            Intent notificationIntent = new Intent();
            notificationIntent.setClassName(context, splashName);
            // NEW_TASK is required to start an activity from a receiver's non-activity context;
            // CLEAR_TASK then empties any existing task so the splash screen becomes its root.
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

            notificationIntent.putExtra("_user_name_", userName);
            notificationIntent.putExtra("_from_media_remove_", mediaRemove);
            try {
                context.startActivity(notificationIntent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        preferences = new GCMPreferences(context);
        if (intent != null) {
            launchSplashActivity(context, intent.getStringExtra("_user_name_"), intent.getStringExtra("_from_media_remove_"));
        }
    }
}
