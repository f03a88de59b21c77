package com.q4u.software.mtools.appupdate

import android.util.Log
import com.q4u.software.versionupdate.listener.AppVersionListener
import com.galrifen.softwareapi.updateversion.AppDetail

class DownloadedAppVersionListener(
    private val app: UpdateForDownLoadedApp,
    private val detail: AppDetail
) : AppVersionListener {
    override fun onUpdateFound(
        appPackage: String?,
        latestVersion: String?,
        size: Long,
        appName: String?,
        http_enabled: Boolean
    ) {
        // Index of detail in downloadedApps by equality. It is -1 when the server value is null,
        // the list is null, or no entry equals detail.
        val downloadedIndex = run {
            if (appPackage != null) {
                app.downloadedApps?.indexOf(detail) ?: -1
            } else {
                detail.let { -1 }
            }
        }
        // Stopping on -1 keeps the get and the writes below from indexing out of range.
        if (downloadedIndex == -1) {
            return
        }
        val exceptionDownload = detail.appName

        val appNameDownload = app.downloadedApps?.get(downloadedIndex)?.appName

        Log.d(
            "TAG",
            "checkVersion: >> setVersion for $exceptionDownload and setFor $appNameDownload ver $appPackage"
        )
        if (appPackage != null) {
            app.downloadedApps?.let {
                if (it[downloadedIndex] != null) {
                    it[downloadedIndex]?.iconUrl = appPackage
                }
            }
        }
        // Writes go to the list entry at the found index, which indexOf matched by equality rather
        // than identity.
        app.downloadedApps?.let { appDow -> if (appDow[downloadedIndex] != null) appDow[downloadedIndex]?.title = appName }
        app.downloadedApps?.let { appDow -> if (appDow[downloadedIndex] != null) appDow[downloadedIndex]?.checked = http_enabled }
    }
}
