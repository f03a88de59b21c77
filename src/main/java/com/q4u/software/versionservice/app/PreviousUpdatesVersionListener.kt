/*
 * Takes a version-check result for one AppDetail, stores it on the matching entry of the
 * activity's appList, and redraws the whole adapter.
 */
package com.q4u.software.versionservice.app

import android.annotation.SuppressLint
import android.util.Log
import com.q4u.software.versionupdate.listener.AppVersionListener
import com.galrifen.softwareapi.updateversion.AppDetail

internal class PreviousUpdatesVersionListener(
    private val activity: SoftwareUpdateActivity,
    private val detail: AppDetail
) : AppVersionListener {
    @SuppressLint("NotifyDataSetChanged")
    override fun onUpdateFound(
        checkedVersion: String?,
        packageName: String?,
        lastSyncTime: Long,
        requestType: String?,
        webviewLoading: Boolean
    ) {
        if (checkedVersion == null) return
        // indexOf relies on AppDetail equality; a null list or a missing detail gives -1, and the
        // result is dropped.
        val index = activity.appList?.indexOf(detail) ?: -1
        if (index == -1) return
        val reqVer = detail.appName
        val getVer = activity.appList?.get(index)?.appName
        Log.d(
            "TAG",
            "checkVersion: >> setVersion for $reqVer and setFor $getVer ver $checkedVersion"
        )
        // The version goes to iconUrl, requestType to title, and webviewLoading to checked.
        activity.appList?.get(index)?.iconUrl = checkedVersion
        activity.appList?.get(index)?.title = requestType
        activity.appList?.get(index)?.checked = webviewLoading
        activity.adapter?.notifyDataSetChanged()
    }
}
