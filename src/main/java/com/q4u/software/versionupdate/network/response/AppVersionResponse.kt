package com.q4u.software.versionupdate.network.response

import com.google.gson.annotations.SerializedName

/**
 * message is parsed but has no getter, and both status and appDetails may be null.
 */
data class AppVersionResponse (
    @SerializedName("status")
    private val status:String? = null,
    @SerializedName("message")
    private val message:String? = null,
    @SerializedName("app_details")
    private val appDetails: AppDetails? = null
){
    fun getAppDetails():AppDetails?{
        return appDetails
    }
    fun getStatus():String?{
        return status
    }
}
