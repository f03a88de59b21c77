/*
 * A WorkManager worker whose doWork checks MediaPreferences and then calls showStatusNotification.
 * That method registers the channel, fills the collapsed and expanded custom layouts and posts
 * them with a tap intent into SplashActivityV3 carrying the SAVE_WA_STATUS deeplink. It uses
 * notification id 3 and PendingIntent request code 102, as StatusPermissionWorker does, so
 * whichever posts last replaces the other.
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
import com.q4u.software.mtools.appupdate.SplashActivityV3
import com.q4u.statusdownloader.preference.MediaPreferences

import engine.app.analytics.logAnalyticsEvent

/**
 * Reminds the user to save WA status once the status folder is granted (not "NA"), the state
 * SplashActivityV3 schedules it in.
 */
class SaveStatusWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    companion object {
    }

    fun showStatusNotification(context: Context) {
        Log.d("TAG", "SaveStatusWorker >> show notification")
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only on API 26+. Re-creating an existing channel id keeps the user's
        // settings, so running this on every call does not reset them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel("save_status_", "Save Status Reminder", importance)
            // A null sound keeps this high-importance channel silent while it still vibrates.
            channel.setSound(null, null)
            channel.enableVibration(true)
            channel.lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC

            notificationManager.createNotificationChannel(channel)
        }
        val notificationLayoutCollapsed = RemoteViews(context.packageName, R.layout.custom_status_per_layout_collapsed)
        notificationLayoutCollapsed.setTextViewText(R.id.txt_title, "Save your WA status!!")
        notificationLayoutCollapsed.setTextViewText(R.id.txt_subtitle, "Found a status you love? Save it instantly! Tap 'Save Status' to download now.")

        val notificationLayoutExpanded = RemoteViews(context.packageName, R.layout.custom_status_per_layout_expanded)
        notificationLayoutExpanded.setTextViewText(R.id.txt_title, "Save your WA status!!")
        notificationLayoutExpanded.setTextViewText(R.id.txt_subtitle, "Found a status you love? Save it instantly! Tap 'Save Status' to download now.")
        // Only labels are set on btn_negative and btn_positive; no per-button PendingIntent is
        // attached in this method.
        notificationLayoutExpanded.setTextViewText(R.id.btn_negative, "View")
        notificationLayoutExpanded.setTextViewText(R.id.btn_positive, "Save Status")

        val shareIntent = Intent(context, SplashActivityV3::class.java).apply {
            putExtra("click_type", "deeplink")
            putExtra(
                "click_value",
                "SAVE_WA_STATUS"
            )
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        // Matching a PendingIntent ignores extras, so with the same target and request code as
        // StatusPermissionWorker, FLAG_UPDATE_CURRENT makes the latest click_value apply to both.
        val shareActionPendingIntent = PendingIntent.getActivity(
            context, 102, shareIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // Auto-cancel removes the notification once its body is tapped.
        val builder = NotificationCompat.Builder(context, "save_status_")
            .setSmallIcon(app.pnd.adshandler.R.drawable.status_app_icon)
            .setCustomContentView(notificationLayoutCollapsed)
            .setCustomBigContentView(notificationLayoutExpanded)
            .setAutoCancel(true)
            .setContentIntent(shareActionPendingIntent)
        val notification = builder.build()

        logAnalyticsEvent(context,"iap_noti_fire_noti_save_status")

        // With a fixed id, a repeat run replaces the earlier reminder instead of stacking another.
        notificationManager.notify(3, notification)
    }

    /**
     * Both branches return success, so a run that posts nothing is treated as finished and is not
     * retried.
     */
    override fun doWork(): Result {
        val context = applicationContext

        val mediaPreferences = MediaPreferences(context)
        Log.d("TAG", "SaveStatusWorker >> doWork: " + mediaPreferences.getStatusFolderUri())

        if (mediaPreferences.getStatusFolderUri() != "NA" ) {
            Log.d("TAG", "SaveStatusWorker >> doWork: ")
            showStatusNotification(context)
        }

        return Result.success()
    }
}
