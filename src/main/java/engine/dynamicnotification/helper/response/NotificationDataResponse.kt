/*
 * Gson response model with one optional "data" string, null when absent.
 */
package engine.dynamicnotification.helper.response

import com.google.gson.annotations.SerializedName

data class NotificationDataResponse(
    @SerializedName("data")
    val data: String? = null
)
