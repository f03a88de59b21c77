/*
 * Wraps one nullable string under the JSON key "data".
 */
package com.q4u.software.versionupdate.network.request

import com.google.gson.annotations.SerializedName

data class VersionData(
    @SerializedName("data")
    var data:String? = null
)
