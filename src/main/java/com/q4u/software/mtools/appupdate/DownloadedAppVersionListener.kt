/*
 * Writes a version lookup result back into the screen's downloadedApps list. It finds the entry
 * equal to the given detail, then stores the version name in that entry's iconUrl, the request
 * type in title and the webview flag in checked.
 */
package com.q4u.software.mtools.appupdate

import android.util.Log
import com.q4u.software.versionupdate.listener.AppVersionListener
import com.galrifen.softwareapi.updateversion.AppDetail

class DownloadedAppVersionListener(
    private val app: UpdateForDownLoadedApp,
    private val detail: AppDetail
) : AppVersionListener {
    override fun onUpdateFound(
        versionName: String?,
        packageName: String?,
        lastSyncTime: Long,
        requestType: String?,
        webviewLoading: Boolean
    ) {
        // The index is -1 when versionName is null, when the list is null, or when no entry equals
        // detail; for example, a null version always ends the call at the check below.
        val downloadedIndex = run {
            if (versionName != null) {
                app.downloadedApps?.indexOf(detail) ?: -1
            } else {
                detail.let { -1 }
            }
        }
        if (downloadedIndex == -1) {
            return
        }
        val detailName = detail.appName

        val listedName = app.downloadedApps?.get(downloadedIndex)?.appName

        Log.d(
            "TAG",
            "checkVersion: >> setVersion for $detailName and setFor $listedName ver $versionName"
        )
        if (versionName != null) {
            app.downloadedApps?.let {
                if (it[downloadedIndex] != null) {
                    it[downloadedIndex]?.iconUrl = versionName
                }
            }
        }
        app.downloadedApps?.let { apps -> if (apps[downloadedIndex] != null) apps[downloadedIndex]?.title = requestType }
        app.downloadedApps?.let { apps -> if (apps[downloadedIndex] != null) apps[downloadedIndex]?.checked = webviewLoading }
    }
}
