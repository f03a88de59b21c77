/*
 * Gson model for a version reply: nullable app_details map, message, status.
 */
package com.galrifen.softwareapi.updateversion

import com.google.gson.annotations.SerializedName

data class AppVersionResponse(
    @SerializedName("app_details")
    var appDetails: Map<String, String>?,
    var message: String,
    var status: String
)
