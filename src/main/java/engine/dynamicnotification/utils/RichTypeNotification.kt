/*
 * Shows a notification whose collapsed and expanded custom layouts both display one downloaded
 * image. loadAndShow keeps the response in a field and hands its image reference to LoadImage. The
 * ImageDownloader callback onImagesDownloaded then calls showNotification, which reads that stored
 * field for the click extras, title, image key and cancel flags. Because the response lives in one
 * field, calling loadAndShow again before an earlier download finishes can make the earlier
 * callback render the later response. Each notification gets a fresh id and a PendingIntent to
 * MapperActivity. On Android O and later it is posted through a channel keyed by the
 * fcm_defaultSenderId string.
 */
package engine.dynamicnotification.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import app.pnd.adshandler.R
import engine.app.fcm.imageparser.ImageDownloader
import engine.app.fcm.imageparser.LoadImage
import engine.app.server.v2.DataHubConstant
import engine.app.ui.MapperActivity
import engine.dynamicnotification.helper.response.NotificationListResponse
import kotlin.text.equals
import java.util.Random

internal class RichTypeNotification(private val context: Context) : ImageDownloader {
    private var channelName = ""
    private var channelDescription = ""
    private var response: NotificationListResponse? = null

    /**
     * The channel name and description are computed once per instance. The description is the name
     * followed by "  Notification".
     */
    init {
        channelName = DataHubConstant(context).notificationChannelName()
        channelDescription = "$channelName  Notification"
    }

    /**
     * nextInt(90) returns 0..89, so ids fall in 10..99. An id that matches a notification still on
     * screen replaces it. The id is also the PendingIntent request code, so with
     * FLAG_UPDATE_CURRENT that earlier intent's extras are overwritten too.
     */
    private fun generateRandomId(): Int {
        return Random().nextInt(90) + 10
    }

    /**
     * LoadImage calls this when loading ends. showNotification looks up the map by response.image.
     */
    override fun onImagesDownloaded(bitmapHashMap: Map<String?, Bitmap?>?) {
        showNotification(bitmapHashMap)
    }

    fun loadAndShow(response: NotificationListResponse) {
        this.response = response
        LoadImage(context, response.image, this).load()
    }

    /**
     * If the map is null or has no entry for response.image, both image views get a null bitmap,
     * but the notification is still posted.
     */
    fun showNotification(bitmapHashMap: Map<String?, Bitmap?>?) {

        val THE_RANDOM_NUMBER_USED_TO_IDENTIFY_THIS_NOTIFICATION = generateRandomId()
        // Nothing is posted if the service lookup returns null.
        val mNotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

        if (mNotificationManager != null) {

            // NEW_TASK is needed to start an activity from a non-activity context. Combined with
            // it, CLEAR_TASK clears any existing task before MapperActivity starts.
            val notificationIntent = Intent(context, MapperActivity::class.java)
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // Calling toString() on a null response or a null field yields the text "null", so
            // both extras are always non-null strings.
            notificationIntent.putExtra(
                "click_type",
                response?.type.toString()
            )
            notificationIntent.putExtra(
                "click_value",
                response?.redirectValue.toString()
            )

            val pendingintent: PendingIntent
            // From Android S on, a PendingIntent must declare its mutability. In both branches,
            // FLAG_UPDATE_CURRENT replaces the extras of an existing intent with the same request
            // code.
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
                R.layout.custom_notification_rich
            )
            notificationLayout.setImageViewBitmap(
                R.id.image,
                bitmapHashMap?.get(response?.image)
            )

            // The expanded view uses the same layout and bitmap as the collapsed one, so expanding
            // shows the same image.
            val notificationLayoutExpanded = RemoteViews(
                context.packageName,
                R.layout.custom_notification_rich
            )
            notificationLayoutExpanded.setImageViewBitmap(
                R.id.image,
                bitmapHashMap?.get(response?.image)
            )

            // On O and later the platform Notification.Builder is used with a channel id. Older
            // versions use NotificationCompat.Builder, which ignores the channel id because
            // channels do not exist there.
            var notificationcompat: Notification?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val importance = NotificationManager.IMPORTANCE_DEFAULT

                // Creating a channel whose id already exists leaves its importance as it was and
                // only updates its name and description, so calling this on every notification is
                // harmless.
                val mChannel = NotificationChannel(
                    context.resources.getString(R.string.fcm_defaultSenderId),
                    channelName,
                    importance
                )
                mChannel.description = channelDescription
                mNotificationManager.createNotificationChannel(mChannel)

                val notification: Notification.Builder =
                    Notification.Builder(
                        context,
                        context.resources.getString(R.string.fcm_defaultSenderId)
                    )
                        .setContentTitle(response?.heading)
                        .setCustomContentView(notificationLayout)
                        .setCustomBigContentView(notificationLayoutExpanded)
                notification.setContentIntent(pendingintent)
                notification.setSmallIcon(R.drawable.status_app_icon)

                notificationcompat = notification.build()
            } else {
                val notificationcompatBuilder =
                    NotificationCompat.Builder(
                        context,
                        context.resources.getString(R.string.fcm_defaultSenderId)
                    )
                        .setContentTitle(response?.heading)
                        .setCustomContentView(notificationLayout)
                        .setCustomBigContentView(notificationLayoutExpanded)
                notificationcompatBuilder.setContentIntent(pendingintent)
                notificationcompatBuilder.setSmallIcon(R.drawable.status_app_icon)
                notificationcompat = notificationcompatBuilder.build()
            }
            // This assigns the same PendingIntent the builder already received.
            notificationcompat.contentIntent = pendingintent
            // String?.equals with ignoreCase matches "yes", "YES" or "Yes". A null response or a
            // null cancelable value compares false and takes the else branch. Both branches set
            // FLAG_AUTO_CANCEL, so a tap dismisses the notification. The "yes" branch also adds
            // FLAG_NO_CLEAR, so clear-all leaves it in place.
            if (response?.cancelable.equals("yes", ignoreCase = true)) {
                notificationcompat.flags = notificationcompat.flags or Notification.FLAG_AUTO_CANCEL or
                        Notification.FLAG_NO_CLEAR
            } else {
                notificationcompat.flags = notificationcompat.flags or Notification.FLAG_AUTO_CANCEL
            }
            mNotificationManager.notify(
                THE_RANDOM_NUMBER_USED_TO_IDENTIFY_THIS_NOTIFICATION,
                notificationcompat
            )
        }
    }
}
