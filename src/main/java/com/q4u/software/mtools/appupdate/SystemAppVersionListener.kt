/*
 * Does the same write-back as for downloaded apps, but on the systemApps list. When a version name
 * arrives, the entry equal to detail gets the version name in iconUrl, the request type in title
 * and the webview flag in checked.
 */
package com.q4u.software.mtools.appupdate

import android.util.Log
import com.q4u.software.versionupdate.listener.AppVersionListener
import com.galrifen.softwareapi.updateversion.AppDetail

class SystemAppVersionListener(private val app:UpdateForDownLoadedApp, private val detail: AppDetail) :
    AppVersionListener {

    override fun onUpdateFound(
        versionName: String?,
        packageName: String?,
        lastSyncTime: Long,
        requestType: String?,
        webviewLoading: Boolean
    ) {
        versionName?.let {
            // -1 covers both a null list and a missing entry, so either case skips all writes.
            val index= app.systemApps?.indexOf(detail) ?: -1
            if (index == -1){
                return
            }
            val detailName= detail.appName

            val listedName = app.systemApps?.get(index)?.appName

            Log.d(
                "TAG",
                "checkVersion: >> setVersion for $detailName and setFor $listedName ver $versionName"
            )

            app.systemApps?.let {
                if (it[index]!=null){
                    it[index]?.iconUrl = versionName

                }
            }
            app.systemApps?.let {apps -> if (apps[index]!=null) apps[index]?.title = requestType }
            app.systemApps?.let { apps ->  if (apps[index]!=null) apps[index]?.checked = webviewLoading}
        }
    }
}
