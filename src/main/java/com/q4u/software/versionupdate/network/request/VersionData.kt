package com.q4u.software.versionupdate.network.request

import com.google.gson.annotations.SerializedName

/**
 * Wraps a single string under the JSON key data.
 */
data class VersionData(
    @SerializedName("data")
    private var data:String? = null
){
    fun setData(data: String?){
        this.data=data
    }
}
