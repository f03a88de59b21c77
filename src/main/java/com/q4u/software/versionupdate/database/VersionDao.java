/*
 * Room data access contract for the appdata table: look up, insert or replace, partly update and
 * clear rows keyed by package name.
 */
package com.q4u.software.versionupdate.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface VersionDao {
    @Query("Select * from appdata where package_name = :packageName")
    AppData findByPackageName(String packageName);

    /**
     * Touches only existing rows. If no row has packageName, nothing changes and nothing is
     * inserted.
     */
    @Query("Update appdata set available_version = :availableVersion, last_sync_time = :lastSyncTime,web_loading =:isLoading where package_name = :packageName")
    void updateAvailableVersion(String availableVersion, long lastSyncTime,String packageName,boolean isLoading);

    @Query("Update appdata set varies_device_count = :variesDeviceCount where package_name = :packageName")
    void updateVariesDeviceCount(String packageName,int variesDeviceCount);

    /**
     * A row with the same package_name is replaced whole.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AppData appData);

    @Query("DELETE FROM appdata")
    void deleteAll();
}
