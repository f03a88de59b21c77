package com.q4u.software.mtools.appupdate

import android.util.Log
import com.q4u.software.versionupdate.listener.AppVersionListener
import com.galrifen.softwareapi.updateversion.AppDetail

/**
 * Hands one app's server value to applyServerVersion, along with the map supplied by the caller.
 */
class AppListFilterListener(
    private val detail: AppDetail,
    private val app: UpdateForDownLoadedApp,
    private val map: HashMap<String, Any>
) : AppVersionListener {
    override fun onUpdateFound(
        appPackage: String?,
        latestVersion: String?,
        size: Long,
        appName: String?,
        isHttpEnabled: Boolean
    ) {
        Log.d(
            "SoftwareUpdateActivity",
            "listFilterVariesApps: ${detail.currentVersion} available version ${detail.iconUrl} name ${detail.appName}" +
                    "server value $appPackage"
        )
        // A null server value is only logged and nothing is applied.
        appPackage?.let {
            app.applyServerVersion(appPackage, detail, map)
        }
    }
}
