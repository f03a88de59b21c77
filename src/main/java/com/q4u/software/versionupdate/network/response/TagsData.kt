package com.q4u.software.versionupdate.network.response

import com.google.gson.annotations.SerializedName

/**
 * Only status is exposed. The aboutclick and versionclick lists have no accessor.
 */
data class TagsData(
    @SerializedName("status")
    private val status:String? = null,
    @SerializedName("message")
    private val message:String? = null,
    @SerializedName("aboutclick")
    private val aboutClick:ArrayList<String>? = null,
    @SerializedName("versionclick")
    private val versionClick:ArrayList<String>? = null
){
    fun getStatus():String?{
        return status
    }
}
