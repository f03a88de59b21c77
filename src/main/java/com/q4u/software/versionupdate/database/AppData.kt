/*
 * Room entity for the appdata table, holding one app's version, download URL, last check time,
 * changelog and status code.
 */
package com.q4u.software.versionupdate.database

import androidx.room.Entity

@Entity(tableName = "appdata")
class AppData {
    var appName: String? = null
    var versionName: String? = null
    var downloadUrl: String? = null
    var lastChecked: Long = 0L
    var updateAvailable = false
    var changelog: String = ""
    var statusCode: Int? = 0
}
