/*
 * Declares the Room database holding NotificationListResponse rows and hands out one shared
 * instance, built lazily on first request with double-checked locking.
 */
package engine.dynamicnotification.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import engine.dynamicnotification.dao.NotificationDao
import engine.dynamicnotification.helper.response.NotificationListResponse

@Database(entities = [NotificationListResponse::class], version = 1)
abstract class NotificationDatabase : RoomDatabase() {
    abstract fun notificationDao(): NotificationDao

    companion object {
        @Volatile
        private var INSTANCE: NotificationDatabase? = null

        fun getDatabase(context: Context): NotificationDatabase {
            // The second null check inside the lock stops two threads that both saw null from each
            // building a database, and @Volatile makes the stored instance visible to other
            // threads.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: run {
                    // The application context is used, so the singleton keeps no reference to an
                    // activity passed in.
                    val instance = Room.databaseBuilder(
                        context.applicationContext,
                        NotificationDatabase::class.java,
                        "notifications_db"
                    ).build()
                    INSTANCE = instance
                    instance
                }
            }
        }
    }
}
