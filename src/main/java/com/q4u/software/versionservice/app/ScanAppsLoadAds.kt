package com.q4u.software.versionservice.app

import com.galrifen.softwareapi.updateversion.AppDetail

internal class ScanAppsLoadAds(
    private val activity: SoftwareUpdateActivity
) {
    /**
     * Suspends until the activity's loadListWithAds returns its list.
     */
    suspend operator fun invoke(): List<AppDetail>? {
        return activity.loadListWithAds()
    }
}
