/*
 * Passes the screen's systemApps list, possibly null, to its suspend filterApps.
 */
package com.q4u.software.mtools.appupdate

class SystemAppsFilter (private val app: UpdateForDownLoadedApp) {

    suspend fun run(){
        app.filterApps((app.systemApps))
    }

}
