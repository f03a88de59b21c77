/*
 * Gson model for the battery section of Data, where every value, count, interval and threshold
 * included, arrives and is kept as a String.
 */
package com.galrifen.softwareapi.response.junkmodule

import com.google.gson.annotations.SerializedName

data class Battery(
    @SerializedName("count")
    private val count: String,
    @SerializedName("interval")
    private val interval: String,
    @SerializedName("junk_found")
    private val junk_found: String,
    @SerializedName("last_used_time")
    private val last_used_time: String,
    @SerializedName("min_threshold")
    private val min_threshold: String
)
