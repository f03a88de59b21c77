/*
 * Sorts downloadedApps in place by name, ignoring case, and skips a null list.
 */
package com.q4u.software.mtools.appupdate

class DownloadedAppsSorter(private val app: UpdateForDownLoadedApp) {

    fun run() {

        app.downloadedApps?.sortWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.appName.toString() })
    }

}
