/*
 * Tags response: status and message strings plus two nullable string lists, read from the keys
 * "aboutclick" and "versionclick".
 */
package com.q4u.software.versionupdate.network.response

import com.google.gson.annotations.SerializedName

data class TagsData(
    @SerializedName("status")
    val status:String? = null,
    @SerializedName("message")
    val message:String? = null,
    @SerializedName("aboutclick")
    val aboutClick:ArrayList<String>? = null,
    @SerializedName("versionclick")
    val versionClick:ArrayList<String>? = null
)
