/*
 * Declares Room access to the notifications table: insertAll stores a list and replaces rows whose
 * key already exists, getAll returns every row, and findById fetches the row with a given id.
 */
package engine.dynamicnotification.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import engine.dynamicnotification.helper.response.NotificationListResponse;

import java.util.List;

@Dao
public interface NotificationDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<NotificationListResponse> notificationListResponseList);

    @Query("SELECT * FROM notifications")
    List<NotificationListResponse> getAll();

    @Query("SELECT * FROM notifications WHERE id = :id")
    NotificationListResponse findById(int id);
}
