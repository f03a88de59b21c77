/*
 * Listens for package-installed broadcasts and shows a notification carrying the new app's icon.
 * onReceive pulls the package name from the intent data, skips replacements and the package last
 * handled, records the new name in GCMPreferences, then asks loadAppIcon for a bitmap and hands it
 * to NotificationsService. The stored previous package name is the only state kept across
 * broadcasts.
 */
package com.q4u.software.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.util.Log
import com.application.appsrc.notification.NotificationsService
import com.application.appsrc.utils.drawableToBitmap
import engine.app.fcm.GCMPreferences

class AppRecoveryReceiver : BroadcastReceiver() {


    // ===== Helper: load icon safely =====
    fun loadAppIcon(
        context: Context,
        packageName: String
    ): Bitmap? {
        // Both a missing package and any other failure yield null, which onReceive treats as no
        // notification.
        return try {
            val drawable = context.packageManager.getApplicationIcon(packageName)
            drawableToBitmap(drawable)
        } catch (e: PackageManager.NameNotFoundException) {
            Log.w("AppRecoveryReceiver", "Package not found: $packageName")
            null
        } catch (e: Exception) {
            Log.e("AppRecoveryReceiver", "Failed to load icon for: $packageName", e)
            null
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) return

        // For data such as "package:com.example.app", splitting on ":" gives ["package",
        // "com.example.app"], so index 1 is the package name.
        val data = intent.dataString?.split(":")
        if (data.isNullOrEmpty() || data.size < 2) return

        val packageName = data[1]
        val action = intent.action ?: return

        println("AppRecoveryReceiver -> action=$action package=$packageName prev=${GCMPreferences(context).getPriviousPackageName()}")

        when (action) {

            // ===== Package installed =====
            Intent.ACTION_PACKAGE_ADDED,
                Intent.ACTION_PACKAGE_INSTALL -> {

                    // Skip updates of an already installed package
                    if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) return

                    // A second broadcast for the package already recorded ends here, so one
                    // install is not notified twice.
                    if(packageName == (GCMPreferences(context).getPriviousPackageName())){
                        return
                    }

                    // Saved before the icon is loaded, so the name counts as handled even if no
                    // notification follows.
                    GCMPreferences(context).setPriviousPackageName(packageName)

                    try {

                        val appIcon = loadAppIcon(context, packageName)

                        if (appIcon != null) {
                            NotificationsService.showInstallNotification(context,appIcon,packageName)
                        } else {
                            Log.w("AppRecoveryReceiver", "Icon not found for: $packageName")
                        }
                    } catch (e: Exception) {
                        Log.e("AppRecoveryReceiver", "Error handling package added: $packageName", e)
                    }
                }
        }

    }
}
