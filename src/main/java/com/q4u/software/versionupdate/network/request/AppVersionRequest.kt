package com.q4u.software.versionupdate.network.request

import com.google.gson.annotations.SerializedName

/**
 * Gson reads and writes these private fields under their annotated keys, so the Kotlin property
 * names never appear in the JSON.
 */
data class AppVersionRequest (
    @SerializedName("package_name")
    private var packageName:String? = null,
    @SerializedName("version")
    private var versionName:String? = null,
    @SerializedName("version_code")
    private var versionCode:String?= null
){
    fun setPackageName(packageName: String?){
        this.packageName=packageName
    }
    fun setVersionName(versionName: String?){
        this.versionName=versionName
    }
    fun setVersionCode(versionCode: String?){
        this.versionCode=versionCode
    }
}
