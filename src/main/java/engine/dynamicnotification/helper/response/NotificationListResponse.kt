/*
 * One notification record that fills three roles. Gson reads it from server JSON, Room stores it
 * in the "notifications" table, and Parcelize lets it travel in an Intent or Bundle. Each
 * snake_case field gets the same name from ColumnInfo and from SerializedName, so its JSON key and
 * its column name always match.
 */
package engine.dynamicnotification.helper.response

import android.os.Parcelable

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
@Entity(tableName = "notifications")
data class NotificationListResponse(
    @PrimaryKey
    val id: Int,
    @ColumnInfo(name = "noti_type") @SerializedName("noti_type") val notiType: String,
    val heading: String,
    @ColumnInfo(name = "sub_heading") @SerializedName("sub_heading") val subHeading: String,
    @ColumnInfo(name = "button_text") @SerializedName("button_text") val buttonText: String,
    @ColumnInfo(name = "button_text_color") @SerializedName("button_text_color") val buttonTextColor: String,
    @ColumnInfo(name = "button_bg_color") @SerializedName("button_bg_color") val buttonBgColor: String,
    val image: String,
    val type: String,
    @ColumnInfo(name = "redirect_value") @SerializedName("redirect_value") val redirectValue: String,
    @ColumnInfo(name = "start_date") @SerializedName("start_date") val startDate: String,
    @ColumnInfo(name = "start_time") @SerializedName("start_time") val startTime: String,
    val cancelable: String,
    @ColumnInfo(name = "noti_buffer_time") @SerializedName("noti_buffer_time") val notiBufferTime: String
): Parcelable
