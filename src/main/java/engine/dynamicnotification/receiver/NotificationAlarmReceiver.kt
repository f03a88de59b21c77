/*
 * goAsync keeps the broadcast alive after onReceive returns, and the work runs in an IO coroutine;
 * the PendingResult is handed to process(), which must finish it.
 */
package engine.dynamicnotification.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The alarm of one stored notification ("notification_id"): shows it off the main thread. */
class NotificationAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            NotificationAlarmReceiverOnReceive(intent, context, pendingResult).process()
        }
    }
}
