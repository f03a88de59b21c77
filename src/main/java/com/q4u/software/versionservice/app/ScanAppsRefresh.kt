/*
 * Hands off to the activity's finishScanUi to end the scan display.
 */
package com.q4u.software.versionservice.app

internal class ScanAppsRefresh(
    private val activity: SoftwareUpdateActivity
) {
    operator fun invoke() {
        activity.finishScanUi()
    }
}
