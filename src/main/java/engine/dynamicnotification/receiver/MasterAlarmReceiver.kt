/*
 * Handles the master alarm by queuing a one-time NotificationWorker with WorkManager, so the work
 * runs outside the short-lived broadcast. It then records through Utils that notifications are
 * scheduled.
 */
package engine.dynamicnotification.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

import engine.dynamicnotification.utils.NotificationWorker
import engine.dynamicnotification.utils.Utils

class MasterAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        println("Notification Robin MasterAlarmReceiver.onReceive")
        Log.d("Notification Robin MasterAlarmReceiver", "onReceive: ")
        val workRequest = OneTimeWorkRequestBuilder<NotificationWorker>().build()
        WorkManager.getInstance(context).enqueue(workRequest)
        // The flag is set right after the work is queued, before the worker has run or succeeded.
        Utils.setNotificationScheduled(context, true)
    }
}
