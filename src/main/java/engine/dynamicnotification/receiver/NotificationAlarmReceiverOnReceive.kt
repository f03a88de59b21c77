/*
 * Does the async part of an alarm broadcast for one notification. It reads the id from the Intent,
 * loads the record from Room, shows it on the main thread as text or rich, then refreshes through
 * Utils. The PendingResult comes from goAsync, and process finishes it in every path.
 */
package engine.dynamicnotification.receiver

import android.content.Context
import android.content.Intent
import android.content.BroadcastReceiver
import android.util.Log

import engine.dynamicnotification.database.NotificationDatabase
import engine.dynamicnotification.utils.RichTypeNotification
import engine.dynamicnotification.utils.TextTypeNotification
import engine.dynamicnotification.utils.Utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class NotificationAlarmReceiverOnReceive(private val intent : Intent, private val context : Context, private val pendingResult: BroadcastReceiver.PendingResult) {

    suspend fun process() {
        try {
            // -1 is returned when the extra is missing, and the check below treats it as invalid.
            val notificationId = intent.getIntExtra("notification_id", -1)

            Log.d("NotificationAlarmReceiver", "onReceive: notificationId $notificationId")
            if (notificationId == -1) return // Ignore invalid notifications

            // Fetch notification data from Room Database
            val notificationData = NotificationDatabase.getDatabase(context).notificationDao().findById(notificationId)

            if (notificationData == null) {
                Log.e("NotificationAlarmReceiver", "Notification data is null in onReceive!")
                return
            }
            Log.d("NotificationAlarmReceiver", "onReceive: ${notificationData.notiType}")
            // Check notification type and show the respective notification
            withContext(Dispatchers.Main) {
                // Any other notiType matches no branch, so nothing is shown, but the refresh still
                // runs.
                when (notificationData.notiType) {
                    "text" -> TextTypeNotification(context).showNotification(notificationData)
                    "rich" -> RichTypeNotification(context).loadAndShow(notificationData)
                }
            }

            // refresh when notification arrives
            Utils.fetchNotifications(context)
        } catch (e: Exception) {
            // Errors from the database, display or refresh stop here, so finish below still runs.
            Log.e("NotificationAlarmReceiver", "Error in async operation: ${e.message}", e)
        } finally {
            pendingResult.finish() // Ensure pendingResult is finished
        }
    }
}
