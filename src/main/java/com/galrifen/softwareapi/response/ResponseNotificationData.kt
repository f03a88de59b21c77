/*
 * Gson model of the whole reply, made of a status, a message and a list of Data entries.
 */
package com.galrifen.softwareapi.response

import com.google.gson.annotations.SerializedName

data class ResponseNotificationData(
    @SerializedName("status")
    private val status: String,
    @SerializedName("message")
    private val message: String,
    @SerializedName("data")
    private val data: List<Data>
)
