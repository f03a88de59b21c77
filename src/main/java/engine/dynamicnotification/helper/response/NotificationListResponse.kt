package engine.dynamicnotification.helper.response

import android.os.Parcelable

import androidx.room.Entity
import androidx.room.PrimaryKey

import kotlinx.parcelize.Parcelize

/**
 * Each row of the notifications table, also passed in intents; one row per id, since id is the
 * primary key.
 */
@Parcelize
@Entity(tableName = "notifications")
data class NotificationListResponse(
    @PrimaryKey
    val id: Int,
    val noti_type: String,
    val heading: String,
    val sub_heading: String,
    val button_text: String,
    val button_text_color: String,
    val button_bg_color: String,
    val image: String,
    val type: String,
    val redirect_value: String,
    val start_date: String,
    val start_time: String,
    val cancelable: String,
    val noti_buffer_time: String
): Parcelable
