package engine.dynamicnotification.helper.response

import com.google.gson.annotations.SerializedName

/** Body of a failed notification request, when the server sends one. */
data class ErrorResponse(
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("message")
    val message: String? = null
)
