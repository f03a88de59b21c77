/*
 * Runs as a WorkManager coroutine job that fetches notification records through
 * Utils.fetchNotifications, saves them with NotificationDatabase's DAO and then schedules the next
 * alarm. The fetch reports back through a listener, so doWork wraps it in
 * suspendCancellableCoroutine. The worker stays suspended until one of the three listener methods
 * resumes it. Each resume is guarded by isActive, so a cancelled continuation is never resumed.
 */
package engine.dynamicnotification.utils

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import engine.dynamicnotification.database.NotificationDatabase
import engine.dynamicnotification.helper.response.NotificationListResponse
import engine.dynamicnotification.listener.NotificationFoundData
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class NotificationWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {
    val workerContext: Context = context

    /**
     * The outcome is success once the records are stored and the alarm is rescheduled. A network
     * error gives retry, which lets WorkManager run the job again under its backoff policy. Any
     * other error, or an exception while storing, gives failure.
     */
    override suspend fun doWork(): Result {
        println("Notification Meenu Worker started to call API")
        return suspendCancellableCoroutine { continuation ->
            Utils.fetchNotifications(workerContext.applicationContext, object :
                NotificationFoundData {
                override fun onNotificationFound(notifications: MutableList<NotificationListResponse>) {
                    Log.d("NotificationWorker", "onNotificationFound: ${notifications.size}")
                    println("Notification Meenu.onHandleWork onNotificationFound ${notifications.size}")
                    // Saving and scheduling run in a separate scope on Dispatchers.Default. The
                    // continuation is resumed only after both steps finish, so doWork cannot
                    // report success before the data is written.
                    CoroutineScope(Dispatchers.Default).launch {
                        try {
                            Log.d("NotificationWorker", "onNotificationFound A15 : ")
                            NotificationDatabase.getDatabase(workerContext.applicationContext).notificationDao()
                                .insertAll(notifications)

                            Utils.scheduleNextAlarm(workerContext.applicationContext)

                            if (continuation.isActive) {
                                continuation.resume(Result.success())
                            }
                        } catch (e: Exception) {
                            Log.e(
                                "NotificationWorker",
                                "Error setting up next alarm: ${e.message}",
                                e
                            )
                            if (continuation.isActive) {
                                continuation.resume(Result.failure())
                            }
                        }
                    }
                }

                override fun onNotificationNetworkError() {
                    Log.d("NotificationWorker", "onNotificationNetworkError")
                    if (continuation.isActive) {
                        continuation.resume(Result.retry())
                    }
                }

                override fun onNotificationError() {
                    Log.d("NotificationWorker", "onNotificationError")
                    if (continuation.isActive) {
                        continuation.resume(Result.failure())
                    }
                }
            })
        }
    }
}
