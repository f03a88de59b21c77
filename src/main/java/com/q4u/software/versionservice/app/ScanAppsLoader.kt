/*
 * Loads previous updates, then previous installs, from the preference lists, skipping null ones;
 * returns null if variesList is missing.
 */
package com.q4u.software.versionservice.app

internal class ScanAppsLoader(
    private val activity: SoftwareUpdateActivity
) {
    suspend operator fun invoke(): Unit? {
        activity.preference?.updateList?.let { activity.loadPreviousUpdates(it) }
        return activity.preference?.variesList?.let { activity.loadPreviousInstalls(it) }
    }
}
