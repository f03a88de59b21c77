/*
 * Top-level version response: status and message strings plus the AppDetails object read from the
 * "app_details" key.
 */
package com.q4u.software.versionupdate.network.response

import com.google.gson.annotations.SerializedName

data class AppVersionResponse (
    @SerializedName("status")
    val status:String? = null,
    @SerializedName("message")
    val message:String? = null,
    @SerializedName("app_details")
    val appDetails: AppDetails? = null
)
