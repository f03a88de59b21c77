/*
 * Reminder for the opposite state to the save-status one: doWork calls showPermissionNotification
 * only when MediaPreferences reports the status folder as "NA". Tapping the body opens
 * SplashActivityV3 with the DEEPLINK_ASK_WA_STATUS_PERMISSION deeplink. The Skip button sends a
 * WA_PERMISSION_SKIP broadcast to NotificationPermissionActionReceiver. Because notification id 3
 * and request code 102 match SaveStatusWorker, the two reminders replace each other rather than
 * coexisting.
 */
package com.q4u.software.mtools.appupdate.workmanager

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.application.appsrc.R
import com.application.appsrc.recievers.NotificationPermissionActionReceiver
import com.q4u.software.mtools.appupdate.SplashActivityV3
import com.q4u.statusdownloader.preference.MediaPreferences

import engine.app.analytics.logAnalyticsEvent

class StatusPermissionWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    companion object {
    }

    fun showPermissionNotification(context: Context) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            // A separate channel from the save-status one, so users can silence each reminder
            // independently.
            val channel = NotificationChannel("status_per_channel_id", "Permission Reminder", importance)
            channel.setSound(null, null)
            channel.enableVibration(true)
            channel.lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC

            notificationManager.createNotificationChannel(channel)
        }
        val notificationLayoutCollapsed = RemoteViews(context.packageName, R.layout.custom_status_per_layout_collapsed)
        notificationLayoutCollapsed.setTextViewText(R.id.txt_title, "Save WA status")
        notificationLayoutCollapsed.setTextViewText(R.id.txt_subtitle, "Allow access to status folder to view & download.")

        val notificationLayoutExpanded = RemoteViews(context.packageName, R.layout.custom_status_per_layout_expanded)
        notificationLayoutExpanded.setTextViewText(R.id.txt_title, "Save WA status")
        notificationLayoutExpanded.setTextViewText(R.id.txt_subtitle, "Allow access to status folder to view & download.")
        // Only btn_negative gets its own action below; btn_positive carries a label only.
        notificationLayoutExpanded.setTextViewText(R.id.btn_negative, "Skip")
        notificationLayoutExpanded.setTextViewText(R.id.btn_positive, "Allow Permission")

        // Create an Intent for the broadcast receiver
        val skipActionIntent = Intent(context, NotificationPermissionActionReceiver::class.java).apply {
            action = "WA_PERMISSION_SKIP"
        }
        // Request code 101 keeps this broadcast PendingIntent apart from the activity one, and
        // FLAG_IMMUTABLE delivers the action exactly as set here.
        val skipActionPendingIntent = PendingIntent.getBroadcast(context, 101, skipActionIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        val shareIntent = Intent(context, SplashActivityV3::class.java).apply {
            putExtra("click_type", "deeplink")
            putExtra(
                "click_value",
                "DEEPLINK_ASK_WA_STATUS_PERMISSION"
            )
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        // Same target and request code as SaveStatusWorker's intent; because extras are ignored
        // when matching, FLAG_UPDATE_CURRENT keeps only the click_value built last.
        val shareActionPendingIntent = PendingIntent.getActivity(
            context, 102, shareIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // Attached only to the expanded layout, so Skip can be reached only when the notification
        // is expanded.
        notificationLayoutExpanded.setOnClickPendingIntent(R.id.btn_negative,
            skipActionPendingIntent)


        // setOnlyAlertOnce keeps a re-post under id 3 from vibrating again while it is still
        // shown.
        val builder = NotificationCompat.Builder(context, "status_per_channel_id")
            .setSmallIcon(app.pnd.adshandler.R.drawable.status_app_icon)
            .setCustomContentView(notificationLayoutCollapsed)
            .setCustomBigContentView(notificationLayoutExpanded)
            .setOnlyAlertOnce(true)
            .setAutoCancel(true)
            .setContentIntent(shareActionPendingIntent)
        
        val notification = builder.build()

        logAnalyticsEvent(context,"iap_noti_fire_noti_wa_perm")
        notificationManager.notify(3, notification)
    }

    /**
     * Both branches return success, so WorkManager does not retry a run that posts nothing.
     */
    override fun doWork(): Result {
        val context = applicationContext

        val mediaPreferences = MediaPreferences(context)
        Log.d("TAG", "schedulePermissionReminder44545555: 002")
        if (mediaPreferences.getStatusFolderUri() == "NA") {
            showPermissionNotification(context)
            Log.d("TAG", "schedulePermissionReminder44545555: 0002")
        }

        return Result.success()
    }
}
