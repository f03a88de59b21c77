/*
 * Gson-serialized request body holding one optional "data" string, settable after construction.
 */
package engine.dynamicnotification.helper.request

import com.google.gson.annotations.SerializedName

data class NotificationDataRequest(
    @SerializedName("data")
    private var data: String? = null,
) {
    fun setData(data: String?) {
        this.data = data
    }
}
