/*
 * Request body for a version check; Gson writes the three nullable fields under the snake_case
 * keys package_name, version_code and version_name.
 */
package com.q4u.software.versionupdate.models

import com.google.gson.annotations.SerializedName

data class VersionRequest(
        @SerializedName("package_name")
        val packageName: String? = null,

        @SerializedName("version_code")
        val versionCode: String? = null,

        @SerializedName("version_name")
        val versionName: String? = null
)
