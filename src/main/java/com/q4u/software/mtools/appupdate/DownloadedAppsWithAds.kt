/*
 * Returns the downloaded apps passed through getListWithAds.
 */
package com.q4u.software.mtools.appupdate

import com.galrifen.softwareapi.updateversion.AppDetail

suspend fun UpdateForDownLoadedApp.loadDownloadedAppsWithAds(): List<AppDetail>? {
    return getListWithAds(downloadedAppList)
}
