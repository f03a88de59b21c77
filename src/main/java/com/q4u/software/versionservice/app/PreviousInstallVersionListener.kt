/*
 * Takes a version-check result for one AppDetail and copies it onto the matching entry of the
 * activity's appList, located with indexOf so that AppDetail equality decides the match.
 */
package com.q4u.software.versionservice.app

import android.util.Log
import com.q4u.software.versionupdate.listener.AppVersionListener
import com.galrifen.softwareapi.updateversion.AppDetail

internal class PreviousInstallVersionListener(
    private val activity: SoftwareUpdateActivity,
    private val detail: AppDetail
) : AppVersionListener {
    override fun onUpdateFound(
        checkedVersion: String?,
        packageName: String?,
        lastSyncTime: Long,
        requestType: String?,
        webviewLoading: Boolean
    ) {
        // A null version leaves the list untouched.
        if (checkedVersion == null) {
            return
        }
        // A null appList or a detail not in it gives -1, and nothing is written.
        val index = activity.appList?.indexOf(detail) ?: -1
        if (index == -1) return

        val reqVer = detail.appName
        val getVer = activity.appList?.get(index)?.appName
        Log.d(
            "TAG",
            "checkVersion: >> setVersion for function previous > $reqVer and setFor $getVer ver $checkedVersion"
        )
        activity.appList?.get(index)?.iconUrl = checkedVersion
        activity.appList?.get(index)?.title = requestType
        activity.appList?.get(index)?.checked = webviewLoading
    }
}
