/*
 * Builds and posts a text-only notification from one NotificationListResponse. The heading,
 * sub-heading and an optional coloured button label are written into the same custom layout, used
 * for both the collapsed and expanded states. showNotification does everything in one call with no
 * image step, so unlike RichTypeNotification it keeps no response between calls. A tap opens
 * MapperActivity, passing the response's type and redirect value as the click_type and click_value
 * extras. The PendingIntent's request code is the notification id. On Android O and later a
 * channel named from DataHubConstant is created first, keyed by the fcm_defaultSenderId string.
 */
package engine.dynamicnotification.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import app.pnd.adshandler.R
import engine.app.PrintLog
import engine.app.server.v2.DataHubConstant
import engine.app.ui.MapperActivity
import engine.dynamicnotification.helper.response.NotificationListResponse
import kotlin.text.equals
import java.util.Random

internal class TextTypeNotification(private val context: Context) {
    private var channelName = ""
    private var channelDescription = ""

    /**
     * These values are computed once per instance. The description is the name followed by "
     * Notification".
     */
    init {
        channelName = DataHubConstant(context).notificationChannelName()
        channelDescription = "$channelName  Notification"
    }

    /**
     * Gives 10..99, since nextInt(90) returns 0..89 and 10 is added. Posting with an id already
     * shown replaces that notification instead of adding a new one.
     */
    fun generateRandomId(): Int {
        return Random().nextInt(90) + 10
    }

    /**
     * When buttonText is non-empty, buttonTextColor must be a string that Color.parseColor
     * accepts, such as "#FF0000". Otherwise parseColor throws IllegalArgumentException and nothing
     * is posted.
     */
    fun showNotification(response: NotificationListResponse) {

        PrintLog.print("Before lunch logs 03")

        val THE_RANDOM_NUMBER_USED_TO_IDENTIFY_THIS_NOTIFICATION = generateRandomId()
        val mNotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

        if (mNotificationManager != null) {

            // CLEAR_TASK only works together with NEW_TASK. The pair starts MapperActivity in a
            // fresh task on each tap.
            val notificationIntent = Intent(context, MapperActivity::class.java)
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            notificationIntent.putExtra(
                "click_type",
                response.type
            )
            notificationIntent.putExtra(
                "click_value",
                response.redirectValue
            )

            val pendingintent: PendingIntent
            // Because the request code is the notification id, notifications with different ids
            // get separate PendingIntents and keep their own extras. Equal ids share one
            // PendingIntent, and the later extras win.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingintent = PendingIntent.getActivity(
                    context,
                    THE_RANDOM_NUMBER_USED_TO_IDENTIFY_THIS_NOTIFICATION,
                    notificationIntent,
                    PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            } else {
                pendingintent = PendingIntent.getActivity(
                    context,
                    THE_RANDOM_NUMBER_USED_TO_IDENTIFY_THIS_NOTIFICATION,
                    notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }

            val notificationLayout = RemoteViews(
                context.packageName,
                R.layout.custom_notification_text
            )
            notificationLayout.setTextViewText(
                R.id.title,
                response.heading
            )
            notificationLayout.setTextViewText(
                R.id.contentTitle,
                response.subHeading
            )

            // With an empty buttonText the button is left as the layout defines it, and
            // buttonTextColor is never parsed.
            if (response.buttonText.isNotEmpty()) {
                notificationLayout.setTextViewText(R.id.button, response.buttonText)
                notificationLayout.setTextColor(
                    R.id.button,
                    Color.parseColor(response.buttonTextColor)
                )
            }

            // The expanded view repeats the same texts and button setup, so both states show the
            // same content.
            val notificationLayoutExpanded = RemoteViews(
                context.packageName,
                R.layout.custom_notification_text
            )
            notificationLayoutExpanded.setTextViewText(
                R.id.title,
                response.heading
            )
            notificationLayoutExpanded.setTextViewText(
                R.id.contentTitle,
                response.subHeading
            )

            if (response.buttonText.isNotEmpty()) {
                notificationLayoutExpanded.setTextViewText(R.id.button, response.buttonText)
                notificationLayoutExpanded.setTextColor(
                    R.id.button,
                    Color.parseColor(response.buttonTextColor)
                )
            }

            var notificationcompat: Notification?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                val mChannel = NotificationChannel(
                    context.resources.getString(R.string.fcm_defaultSenderId),
                    channelName, importance
                )
                mChannel.description = channelDescription
                mNotificationManager.createNotificationChannel(mChannel)

                val notification = Notification.Builder(
                    context,
                    context.resources.getString(R.string.fcm_defaultSenderId)
                )
                    .setContentTitle(response.heading)
                    .setCustomContentView(notificationLayout)
                    .setCustomBigContentView(notificationLayoutExpanded)

                notification.setContentIntent(pendingintent)
                notification.setSmallIcon(R.drawable.status_app_icon)
                notificationcompat = notification.build()
            } else {
                // Before O there are no channels, so the channel id passed here has no effect.
                val notificationcompatBuilder = NotificationCompat.Builder(
                    context, context.resources.getString(R.string.fcm_defaultSenderId)
                )
                    .setContentTitle(response.heading)
                    .setCustomContentView(notificationLayout)
                    .setCustomBigContentView(notificationLayoutExpanded)

                notificationcompatBuilder.setContentIntent(pendingintent)
                notificationcompatBuilder.setSmallIcon(R.drawable.status_app_icon)
                notificationcompat = notificationcompatBuilder.build()
            }
            notificationcompat.contentIntent = pendingintent
            // This matches "yes" in any letter case, and a null value takes the else branch. Both
            // branches set FLAG_AUTO_CANCEL, so a tap dismisses the notification. "yes" also adds
            // FLAG_NO_CLEAR, so clear-all keeps it. These NotificationCompat constants have the
            // same values as the Notification flags used in RichTypeNotification.
            if (response.cancelable.equals("yes", ignoreCase = true)) {
                notificationcompat.flags = notificationcompat.flags or NotificationCompat.FLAG_AUTO_CANCEL or
                        NotificationCompat.FLAG_NO_CLEAR
            } else {
                notificationcompat.flags = notificationcompat.flags or NotificationCompat.FLAG_AUTO_CANCEL
            }
            mNotificationManager.notify(
                THE_RANDOM_NUMBER_USED_TO_IDENTIFY_THIS_NOTIFICATION,
                notificationcompat
            )
        }
    }
}
