/*
 * Gson model for one entry of the response's data list, grouping the battery, duplicate_photo,
 * junk_clean and min_app_used sections, each in its own model.
 */
package com.galrifen.softwareapi.response

import app.quantum.cleanboost.main.data.model.DuplicatePhoto
import app.quantum.cleanboost.main.data.model.JunkClean
import app.quantum.cleanboost.main.data.model.MinAppUsed

import com.google.gson.annotations.SerializedName
import com.galrifen.softwareapi.response.junkmodule.Battery

/**
 * All fields are private vals with no accessors.
 */
data class Data(
    @SerializedName("battery")
    private val battery: Battery,
    @SerializedName("duplicate_photo")
    private val duplicate_photo: DuplicatePhoto,
    @SerializedName("junk_clean")
    private val junk_clean: JunkClean,
    @SerializedName("min_app_used")
    private val min_app_used: MinAppUsed
)
