package com.q4u.software.versionservice.app

internal class FilterListRefresh(
    private val activity: SoftwareUpdateActivity
) {
    /**
     * Suspends until the activity's setupAdapter finishes; keeps no state.
     */
    suspend operator fun invoke() {
        activity.setupAdapter()
    }
}
