package engine.dynamicnotification.dao;

import androidx.room.Dao;

import engine.dynamicnotification.helper.response.NotificationListResponse;

import java.util.List;

/**
 * Room access to the notifications table.
 */
@Dao
public interface NotificationDao {
    void insertAll(List<NotificationListResponse> notificationListResponseList);

    List<NotificationListResponse> getAll();

    /**
     * Returns null when no row matches.
     */
    NotificationListResponse findById(int id);
}
