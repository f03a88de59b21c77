/*
 * Returns the system apps passed through getListWithAds.
 */
package com.q4u.software.mtools.appupdate

import com.galrifen.softwareapi.updateversion.AppDetail

suspend fun UpdateForDownLoadedApp.loadSystemAppsWithAds(): List<AppDetail>? {
    return getListWithAds(systemAppList)
}
