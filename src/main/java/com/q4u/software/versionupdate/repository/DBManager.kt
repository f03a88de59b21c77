/*
 * Forwards stored app-version records to the VersionDao that AppDataBase.getDatabase supplies when
 * the manager is built, so each method is one DAO call. The DAO field is nullable and used through
 * ?., so while it is null every call does nothing and getAppData returns null.
 */
package com.q4u.software.versionupdate.repository

import android.content.Context
import com.q4u.software.versionupdate.database.AppData
import com.q4u.software.versionupdate.database.AppDataBase
import com.q4u.software.versionupdate.database.VersionDao

class DBManager internal constructor(context: Context) {

    private var versionDao: VersionDao? = null

    init {
        val database = AppDataBase.getDatabase(context)
        versionDao = database.versionDao
    }

    internal fun saveAppData(appData: AppData) {
        versionDao?.insert(appData)
    }

    fun deleteAll() {
        versionDao?.deleteAll()
    }

    fun getAppData(packageName: String): AppData? {
        return versionDao?.findByPackageName(packageName)
    }

    fun updateVersion(
        versionName: String, packageName: String,
        lastChecked: Long, updateAvailable: Boolean
    ) {
        // The DAO takes its arguments in a different order from this method: versionName,
        // lastChecked, packageName, then updateAvailable.
        versionDao?.updateAvailableVersion(versionName, lastChecked, packageName, updateAvailable)
    }

    fun updateStatus(packageName: String, deviceCount: Int) {
        versionDao?.updateVariesDeviceCount(packageName, deviceCount)
    }
}
