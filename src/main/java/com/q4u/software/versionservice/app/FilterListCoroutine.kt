package com.q4u.software.versionservice.app

/**
 * Delegates filtering to sortAppList.
 */
internal suspend fun SoftwareUpdateActivity.filterListCoroutine() {
    sortAppList()
}
