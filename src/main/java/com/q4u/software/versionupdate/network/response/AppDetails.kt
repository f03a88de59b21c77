package com.q4u.software.versionupdate.network.response

import com.google.gson.annotations.SerializedName

/**
 * After parsing this object is read-only. Every field has a getter except versionCode, which Gson
 * still fills from version_code.
 */
data class AppDetails (
    @SerializedName("package_name")
    private val packageName:String? = null,
    @SerializedName("version")
    private val versionName:String? = null,
    @SerializedName("version_code")
    private val versionCode:String? = null,
    @SerializedName("date")
    private val date:String? = null
){
    fun getPackageName():String?{
        return packageName
    }
    fun getVersionName():String?{
        return versionName
    }
    fun getDate():String?{
        return date
    }
}
