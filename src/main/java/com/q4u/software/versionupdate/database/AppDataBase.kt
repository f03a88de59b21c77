/*
 * Room database over AppData that exposes a VersionDao. getDatabase builds a single process-wide
 * instance lazily, using double-checked locking.
 */
package com.q4u.software.versionupdate.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [AppData::class], version = 1, exportSchema = false)
abstract class AppDataBase : RoomDatabase() {

    abstract val versionDao: VersionDao

    companion object {

        /**
         * Volatile makes the instance written inside the lock visible to threads that test it
         * without locking.
         */
        @Volatile
        private var instance: AppDataBase? = null


        fun buildDatabase(context: Context): AppDataBase {
            return Room.databaseBuilder(
                    context.applicationContext,
                    AppDataBase::class.java,
                    "software_update_database"
            )
                    .build()
        }

        fun getDatabase(context: Context): AppDataBase {
            if (instance == null) {
                synchronized(this) {
                    // The second check inside the lock stops two threads that both saw null from
                    // building two databases.
                    if (instance == null) {
                        instance = buildDatabase(context)
                    }
                }
            }
            return instance!!
        }
    }
}
