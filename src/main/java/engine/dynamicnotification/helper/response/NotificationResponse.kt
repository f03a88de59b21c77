package engine.dynamicnotification.helper.response

import com.google.gson.annotations.SerializedName

/** The decrypted answer of notiinappservice/getnoti: status "success" and the notification list. */
data class NotificationResponse(
    @SerializedName("status")
    val status: String,
    @SerializedName("data")
    val data: MutableList<NotificationListResponse>
)
