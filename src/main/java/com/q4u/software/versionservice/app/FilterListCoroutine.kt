package com.q4u.software.versionservice.app

/**
 * Delegates filtering to sortAppListAsync.
 */
internal suspend fun SoftwareUpdateActivity.filterListCoroutine() {
    sortAppListAsync()
}
