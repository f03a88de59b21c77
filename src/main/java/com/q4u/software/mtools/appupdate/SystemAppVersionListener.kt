package com.q4u.software.mtools.appupdate

import android.util.Log
import com.q4u.software.versionupdate.listener.AppVersionListener
import com.galrifen.softwareapi.updateversion.AppDetail

class SystemAppVersionListener(private val app:UpdateForDownLoadedApp, private val detail: AppDetail) :
    AppVersionListener {

    override fun onUpdateFound(
        appPackage: String?,
        latestVersion: String?,
        size: Long,
        appName: String?,
        isHttpEnabled: Boolean
    ) {
        // A null server value skips everything. The return below is inside an inline let, so it
        // exits onVersionChecked itself.
        appPackage?.let {
            // This is -1 when systemApps is null or holds no entry equal to detail. Returning then
            // keeps get from going out of range.
            val index= app.systemApps?.indexOf(detail) ?: -1
            if (index == -1){
                return
            }
            val fdf= detail.appName

            val fd = app.systemApps?.get(index)?.appName

            Log.d(
                "TAG",
                "checkVersion: >> setVersion for $fdf and setFor $fd ver $appPackage"
            )

            app.systemApps?.let {
                if (it[index]!=null){
                    it[index]?.iconUrl = appPackage

                }
            }
            app.systemApps?.let {appDow -> if (appDow[index]!=null) appDow[index]?.title = appName }
            app.systemApps?.let { appDow ->  if (appDow[index]!=null) appDow[index]?.checked = isHttpEnabled}
        }
    }
}
