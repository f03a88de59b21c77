/*
 * Takes a version lookup result for one app detail and, when a version name came back, hands it
 * with the detail and shared map to the screen's applyServerVersion.
 */
package com.q4u.software.mtools.appupdate

import android.util.Log
import com.q4u.software.versionupdate.listener.AppVersionListener
import com.galrifen.softwareapi.updateversion.AppDetail

class AppListFilterListener(
    private val detail: AppDetail,
    private val app: UpdateForDownLoadedApp,
    private val map: HashMap<String, Any>
) : AppVersionListener {
    override fun onUpdateFound(
        versionName: String?,
        packageName: String?,
        lastSyncTime: Long,
        requestType: String?,
        webviewLoading: Boolean
    ) {
        Log.d(
            "SoftwareUpdateActivity",
            "listFilterVariesApps: ${detail.currentVersion} available version ${detail.iconUrl} name ${detail.appName}" +
                    "server value $versionName"
        )
        // A null version name skips the update, so only the log line runs.
        versionName?.let {
            app.applyServerVersion(versionName, detail, map)
        }
    }
}
