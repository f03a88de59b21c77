/*
 * Handles broadcasts from notification actions and phone-state changes. Two action strings are
 * handled first. Each cancels a notification, logs an analytics event and returns. Any other
 * intent falls through to the phone-state check, which posts the caller-id permission notification
 * when a call is ringing and overlay permission is missing.
 */
package com.application.appsrc.recievers

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import android.util.Log
import com.application.appsrc.notification.NotificationsService
import com.application.appsrc.utils.cdoPermissionNotification
import com.application.appsrc.utils.isOverlayPermissionGranted
import engine.app.analytics.logAnalyticsEvent

class NotificationPermissionActionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Without a context no system service or analytics call can be made, so the broadcast is
        // ignored.
        if (context == null) {
            return
        }
        Log.d(
            "NotiPermissionActionReceiver",
            "onReceive: >> action > " + (intent?.action)
        )
        // The early returns in both branches keep action broadcasts from reaching the phone-state
        // check below. A null intent matches neither branch and falls through.
        when (intent?.action) {
            "WA_PERMISSION_SKIP" -> {
                ((context.getSystemService(Context.NOTIFICATION_SERVICE)) as NotificationManager).cancel(3)
                logAnalyticsEvent(context, "iap_noti_fire_skip_wa_perm")
                return
            }

            "action_noti_do_later" -> {
                // -1 marks a missing id. For example, an intent without key_noti_id leaves mNotiId
                // at -1, so nothing is cancelled or logged.
                val mNotiId = intent.getIntExtra("key_noti_id", -1)
                Log.d("TAG", "UninstallNotification: >> current NotiID recieverd >> $mNotiId")
                if (mNotiId == -1) {
                    return
                }
                ((context.getSystemService(Context.NOTIFICATION_SERVICE)) as NotificationManager).cancel(
                    mNotiId
                )
                logAnalyticsEvent(context, "iap_noti_fire_do_later_noti")
                return
            }
        }
        // This is null when the intent is null or carries no state extra. In that case the ringing
        // comparison fails and nothing is shown.
        val state = intent?.getStringExtra(TelephonyManager.EXTRA_STATE)
        if (TelephonyManager.EXTRA_STATE_RINGING == state) {
            if (!isOverlayPermissionGranted(context)) {
                Log.d(
                    "TAG",
                    "NotiPermissionActionReceiver >> isOverlayPermissionGranted: false Incoming call"
                )
                NotificationsService.showCallerIdPermissionNotification(
                    context,
                    cdoPermissionNotification()
                )
                logAnalyticsEvent(context, "iap_noti_fire_cdo_noti_perm")
            }
        }
    }
}
