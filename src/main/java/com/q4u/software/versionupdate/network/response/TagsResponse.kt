/*
 * Wraps one nullable string under the JSON key "data".
 */
package com.q4u.software.versionupdate.network.response

import com.google.gson.annotations.SerializedName

data class TagsResponse(
    @SerializedName("data")
    val data:String? = null
)
