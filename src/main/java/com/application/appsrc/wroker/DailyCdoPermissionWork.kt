/*
 * Background work that runs each time it is scheduled. It posts the caller-id permission
 * notification and logs an analytics event while overlay permission is still missing.
 */
package com.application.appsrc.wroker

import android.annotation.SuppressLint
import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.application.appsrc.notification.NotificationsService
import com.application.appsrc.utils.cdoPermissionNotification
import com.application.appsrc.utils.isOverlayPermissionGranted
import engine.app.analytics.logAnalyticsEvent

class DailyCdoPermissionWork @SuppressLint("RestrictedApi") constructor(
    private val appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {

    /**
     * Does nothing once overlay permission is granted, so later runs stop notifying.
     */
    fun sendPermissionNotification() {
        if (!isOverlayPermissionGranted(appContext)) {

            NotificationsService.showCallerIdPermissionNotification(
                appContext,
                cdoPermissionNotification()
            )
            // write event
            logAnalyticsEvent(appContext, "iap_noti_fire_cdo_noti_perm")
        }
    }

    override fun doWork(): Result {
        sendPermissionNotification()
        // Success is returned whether or not a notification was posted, so WorkManager does not
        // retry this run.
        return Result.success()
    }

}
