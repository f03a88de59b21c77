/*
 * Error body with an integer code, a message read from the key "msz" and a data string.
 */
package com.q4u.software.versionupdate.network.response

import com.google.gson.annotations.SerializedName

data class ErrorResponse(
    @SerializedName("code")
    private val errorCode:Int,
    @SerializedName("msz")
    private val message:String,
    @SerializedName("data")
    private val data:String
)
