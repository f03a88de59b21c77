/*
 * Request body for a version check: package name, version name and version code, all nullable
 * strings serialized under snake_case JSON keys.
 */
package com.q4u.software.versionupdate.network.request

import com.google.gson.annotations.SerializedName

data class AppVersionRequest (
    @SerializedName("package_name")
    var packageName:String? = null,
    @SerializedName("version")
    var versionName:String? = null,
    @SerializedName("version_code")
    var versionCode:String?= null
)
