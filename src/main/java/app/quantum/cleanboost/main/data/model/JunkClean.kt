/*
 * Holds the same five string fields as DuplicatePhoto, each filled by Gson from the snake_case
 * JSON key named in its annotation.
 */
package app.quantum.cleanboost.main.data.model

import com.google.gson.annotations.SerializedName

data class JunkClean (
    @SerializedName("count")
    private val count: String,

    @SerializedName("interval")
    private val interval: String,

    @SerializedName("junk_found")
    private val junk_found: String,

    @SerializedName("last_used_time")
    private val last_used_time: String,

    @SerializedName("min_threshold")
    private val min_threshold: String)
