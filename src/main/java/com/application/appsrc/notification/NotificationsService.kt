/*
 * Builds and posts three kinds of heads-up notifications: a caller-ID permission prompt, an
 * app-uninstalled notice and an app-installed notice. Each method first creates its channel on API
 * 26 and above. It then fills separate collapsed and expanded RemoteViews and wires one broadcast
 * PendingIntent to a button in the expanded view. The content intent opens a splash activity named
 * by a class string, with click_type and click_value extras that carry the deeplink request. The
 * object keeps no state: each call logs an analytics event and then posts through
 * NotificationManager.notify under its notification ID.
 */
package com.application.appsrc.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.util.Log
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.application.appsrc.R
import com.application.appsrc.recievers.NotificationAppsReceiver
import com.application.appsrc.recievers.NotificationPermissionActionReceiver
import com.application.appsrc.utils.getNotificationId

import engine.app.analytics.trackEvent
import engine.app.serviceprovider.Utils

object NotificationsService {

    /**
     * NotiID is the notification ID, the activity request code and the key_noti_id extra. It is
     * also the channel-ID suffix, so NotiID 7 gives channel "Uninstall_7", the same channel
     * showUninstallNotification would use for 7.
     */
    fun showCallerIdPermissionNotification(context: Context, NotiID: Int) = with(context) {
        val NotificationManagerNoti = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val CHANNEL_ID = "Uninstall_$NotiID"
        val CHANNEL_NAME = "Overlay_Permission_Check"
        // Channels exist only from API 26. Creating a channel whose ID already exists does not
        // change the importance, sound or vibration it already has.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val notificationChannel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance) // IMPORTANCE_HIGH = HEADS-UP notification
            // A null sound keeps the heads-up silent while vibration stays on.
            notificationChannel.setSound(null, null)
            notificationChannel.enableVibration(true)
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            NotificationManagerNoti.createNotificationChannel(notificationChannel)
        }

        // create collapse view
        val CollapsedContentView = RemoteViews(packageName, R.layout.custom_status_per_layout_collapsed)
        CollapsedContentView.setTextViewText(R.id.txt_title, "Want to Know who is Calling You?")
        CollapsedContentView.setTextViewText(R.id.txt_subtitle, "Grant permission to see caller details on every call to stay informed about who is calling you!")

        // Create Expanded View
        val ExpandedContentView = RemoteViews(packageName, R.layout.custom_status_per_layout_expanded)
        ExpandedContentView.setTextViewText(R.id.txt_title, "Want to Know who is Calling You?")
        ExpandedContentView.setTextViewText(R.id.txt_subtitle, "Grant permission to see caller details on every call to stay informed about who is calling you!")
        ExpandedContentView.setTextViewText(R.id.btn_negative, "Maybe later")
        ExpandedContentView.setTextViewText(R.id.btn_positive, "Give Permission")

        // for negative button broadcast
        val negativeBtnInt = Intent(this, NotificationPermissionActionReceiver::class.java)
        negativeBtnInt.action = "action_noti_do_later"
        negativeBtnInt.putExtra("key_noti_id", NotiID)
        // The request code here is a constant 101. Because of FLAG_UPDATE_CURRENT, each later call
        // replaces the extras of the matching PendingIntent, so key_noti_id holds the most recent
        // NotiID.
        val laterPendingIntent = PendingIntent.getBroadcast(this, 101, negativeBtnInt, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        // for open app intent
        val intent: Intent = Intent().setClassName(this, "com.q4u.software.mtools.appupdate.SplashActivityV3")
        intent.putExtra("click_type", "deeplink")
        intent.putExtra("click_value", "DEEPLINK_OVERLAY_PERMISSION")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // Extras do not make PendingIntents distinct, so using NotiID as the request code keeps
        // one activity intent per notification ID.
        val appOpenPendingInt = PendingIntent.getActivity(this, NotiID, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        ExpandedContentView.setOnClickPendingIntent(R.id.btn_negative, laterPendingIntent)

        // Below API 26 the compat builder ignores the channel ID.
        val notificationBuilder = NotificationCompat.Builder(this, CHANNEL_ID).apply {
            setSmallIcon(app.pnd.adshandler.R.drawable.status_app_icon)
            setCustomContentView(CollapsedContentView)
            setCustomBigContentView(ExpandedContentView)
            // Ongoing keeps the notification from being swiped away, and auto-cancel removes it
            // once its content intent is tapped.
            setOngoing(true)
            setAutoCancel(true)
            setContentIntent(appOpenPendingInt)
        }.build()

        trackEvent(this, "iap_noti_fire_cdo_noti")

        // Posting again with the same NotiID replaces the notification already shown under that
        // ID.
        NotificationManagerNoti.notify(NotiID, notificationBuilder)
    }


    /**
     * Follows the same steps as the permission prompt, but this notification is not ongoing, and
     * NotiID is also the request code for the "later" broadcast.
     */
    fun Context.showUninstallNotification(NotiID: Int, appName: String, pkgName: String) {
        val NotificationManagerNoti = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val CHANNEL_ID = "Uninstall_$NotiID"
        val CHANNEL_NAME = "Uninstall_Apps_$NotiID"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val notificationChannel =
                NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance) // IMPORTANCE_HIGH = HEADS-UP notification
            notificationChannel.setSound(null, null)
            notificationChannel.enableVibration(true)
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            NotificationManagerNoti.createNotificationChannel(notificationChannel)
        }

        // create collapse view
        val CollapsedContentView =
            RemoteViews(packageName, R.layout.custom_status_per_layout_collapsed)
        // The app name is put into the title and subtitle, so "Maps" gives "Maps Uninstalled".
        CollapsedContentView.setTextViewText(R.id.txt_title, "$appName Uninstalled")
        CollapsedContentView.setTextViewText(
            R.id.txt_subtitle,
            "You removed $appName. Need it back? Simply reinstall it anytime & anywhere!"
        )
        // Create Expanded View
        val ExpandedContentView =
            RemoteViews(packageName, R.layout.custom_status_per_layout_expanded)
        ExpandedContentView.setTextViewText(R.id.txt_title, "$appName Uninstalled")
        ExpandedContentView.setTextViewText(
            R.id.txt_subtitle,
            "You removed $appName. Need it back? Simply reinstall it anytime & anywhere!"
        )
        ExpandedContentView.setTextViewText(R.id.btn_negative, "I’ll do Later")
        ExpandedContentView.setTextViewText(R.id.btn_positive, "Reinstall App")
        Log.d("TAG", "UninstallNotification: >> current NotiID >> " + NotiID)
        // for negative button broadcast
        val negativeBtnInt = Intent(this, NotificationPermissionActionReceiver::class.java)
        negativeBtnInt.action = "action_noti_do_later"
        negativeBtnInt.putExtra("key_noti_id", NotiID)

        // With NotiID as the request code, each uninstall notification keeps its own "later"
        // intent with its own key_noti_id. This avoids sharing the single fixed-code intent used
        // by the permission prompt.
        val laterPendingIntent = PendingIntent.getBroadcast(
            this,
            NotiID,
            negativeBtnInt,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // for open app intent
        Log.d("TAG", "callingForMapper: >>> befoee pack > " + pkgName)

        // REINSTALL_APPS is sent together with the removed package name and the notification ID,
        // so the opened screen receives both.
        val launchIntent: Intent =
            Intent().setClassName(this, "com.q4u.software.mtools.appupdate.SplashActivityV3")

        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        launchIntent.putExtra("click_type", "deeplink")
        launchIntent.putExtra("click_value", "REINSTALL_APPS")
        launchIntent.putExtra("key_noti_id", NotiID)
        launchIntent.putExtra("key_noti_app_pkg", pkgName)


        // This uses the same request code as the broadcast above. The two do not clash, because
        // activity and broadcast PendingIntents are kept apart by type.
        val openAppPendingIntent = PendingIntent.getActivity(
            this,
            NotiID,
            launchIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        ExpandedContentView.setOnClickPendingIntent(R.id.btn_negative, laterPendingIntent)
        val notificationBuilder = NotificationCompat.Builder(this, CHANNEL_ID).apply {
            setSmallIcon(app.pnd.adshandler.R.drawable.status_app_icon)
            setCustomContentView(CollapsedContentView)
            setCustomBigContentView(ExpandedContentView)
            setAutoCancel(true)
            setContentIntent(openAppPendingIntent)
        }.build()

        trackEvent(this, "iap_noti_fire_uninstall")

        NotificationManagerNoti.notify(NotiID, notificationBuilder)
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun showInstallNotification(ctx: Context, icon: Bitmap?, packageName: String) {
        val appName = ctx.packageManager.getApplicationLabel(
            ctx.packageManager.getApplicationInfo(
                packageName, PackageManager.GET_META_DATA
            )
        ) as String
        // This single ID is used both as the notification ID and as the request code for both
        // PendingIntents below.
        val getNoti = getNotificationId()
        val notificationManager =
            ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Must match the ID that createPermissionChannel gives its channel.
        val channelId = "910"
        val deeplinkClass = "com.q4u.software.mtools.appupdate.SplashActivityV3"
        // KEY_INSTALL_APP is sent with the installed package in key_noti_app_pkg.
        val intent: Intent = Intent().setClassName(ctx, deeplinkClass).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            putExtra("click_type", "deeplink")
            putExtra("click_value", "KEY_INSTALL_APP")
            putExtra("key_noti_app_pkg", packageName)
        }
        val openAppPendingIntent = PendingIntent.getActivity(
            ctx,
            getNoti,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val collapsedRemoteViews: RemoteViews
        val expandedRemoteView: RemoteViews
        collapsedRemoteViews = RemoteViews(ctx.packageName, R.layout.notification_install_apps)
        collapsedRemoteViews.setTextViewText(
            R.id.contentTitle,
            "$appName Installed"
        )
        expandedRemoteView =
            RemoteViews(ctx.packageName, R.layout.notification_install_apps_expand)

        expandedRemoteView.setTextViewText(
            R.id.contentTitle,
            "$appName Installed"
        )

        // The broadcast carries the notification ID under TYPE_4 and the app's own package as a
        // category. Only button1 in the expanded view uses it.
        val intentRun = Intent(ctx, NotificationAppsReceiver::class.java)
        intentRun.addCategory(ctx.packageName)
        intentRun.setAction("btn_action")
        intentRun.putExtra("TYPE_4", getNoti)
        intentRun.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val runApp: PendingIntent
        // From API 31 every PendingIntent must state whether it is mutable, so that branch passes
        // FLAG_MUTABLE. Older releases get FLAG_UPDATE_CURRENT instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            runApp = PendingIntent.getBroadcast(
                ctx,
                getNoti,
                intentRun,
                PendingIntent.FLAG_MUTABLE
            )
        } else {
            runApp = PendingIntent.getBroadcast(
                ctx,
                getNoti,
                intentRun,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        expandedRemoteView.setOnClickPendingIntent(R.id.button1, runApp)

        // The same bitmap is shown in both views.
        collapsedRemoteViews.setImageViewBitmap(R.id.icon, icon)
        expandedRemoteView.setImageViewBitmap(R.id.icon, icon)

        // On API 26 and above the channel is created right before the platform builder uses it.
        // The compat branch for older releases also sets a large icon and the content intent.
        val notification: Notification
        notification =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {   //for android 8.0
                notificationManager.createNotificationChannel(createPermissionChannel())
                Notification.Builder(ctx, channelId).apply {

                    setOngoing(true)
                    setAutoCancel(true)
                    setContentText("App Installed Successfully!")
                    setCustomContentView(collapsedRemoteViews)
                    setCustomBigContentView(expandedRemoteView)
                    setSmallIcon(app.pnd.adshandler.R.drawable.status_app_icon)

                }.build()
            } else {
                NotificationCompat.Builder(ctx, channelId).apply {
                    setOngoing(true)
                    setAutoCancel(true)
                    setContentText("App Installed Successfully!")
                    setCustomContentView(collapsedRemoteViews)
                    setCustomBigContentView(expandedRemoteView)
                    setSmallIcon(app.pnd.adshandler.R.drawable.status_app_icon)
                    setLargeIcon(Utils.drawableToBitmap(ctx.resources.getDrawable(app.pnd.adshandler.R.drawable.status_app_icon)))
                    setContentIntent(openAppPendingIntent)
                    setSmallIcon(app.pnd.adshandler.R.drawable.status_app_icon)

                }.build()
            }
        // The content intent is set after building, so the API 26+ notification, whose builder
        // never set one, also opens the app on tap.
        notification.contentIntent = openAppPendingIntent
        // Sound and vibration defaults are added to the built notification. On API 26 and above
        // the channel's settings govern these, so the flags matter mainly on older releases.
        notification.defaults = notification.defaults or Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE
        trackEvent(ctx, "iap_noti_fire_install_apps")

        notificationManager.notify(getNoti, notification)
    }

    /**
     * NotificationChannel requires API 26, so this is called only from the version-checked branch
     * above. It returns a new high-importance channel with ID "910" each time.
     */
    fun createPermissionChannel(): NotificationChannel {
        val notificationChannel: NotificationChannel
        val importance = NotificationManager.IMPORTANCE_HIGH
        val channelName = "Permission Manager"
        val channelId = "910"
        notificationChannel = NotificationChannel(channelId, channelName, importance)
        notificationChannel.description = "Permission Manager Notification"
        return notificationChannel
    }

}
