/*
 * Nested app details from the version response: package name, version name, version code and date,
 * each a nullable string under a snake_case key.
 */
package com.q4u.software.versionupdate.network.response

import com.google.gson.annotations.SerializedName

data class AppDetails (
    @SerializedName("package_name")
    val packageName:String? = null,
    @SerializedName("version")
    val versionName:String? = null,
    @SerializedName("version_code")
    val versionCode:String? = null,
    @SerializedName("date")
    val date:String? = null
)
