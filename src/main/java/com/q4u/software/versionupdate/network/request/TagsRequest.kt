/*
 * Request body for tags: two string lists, an OS version, a version, a unique id, a country and an
 * app id, each under a lowercase JSON key.
 */
package com.q4u.software.versionupdate.network.request

import android.os.Build
import com.google.gson.annotations.SerializedName
import engine.app.server.v2.DataHubConstant

data class TagsRequest(
    @SerializedName("oldabout")
    private var oldAbout:ArrayList<String>? = null,
    @SerializedName("oldversion")
    private var oldVersion:ArrayList<String>?= null,
    @SerializedName("osversion")
    private var osVersion:String = Build.VERSION.SDK_INT.toString(),
    @SerializedName("version")
    private var version:String? = null,
    @SerializedName("unique_id")
    private var uniqueId:String? = null,
    @SerializedName("country")
    private var country:String? = null,
    @SerializedName("app_id")
    private var appId:String = DataHubConstant.APP_ID
)
