/*
 * Holds the JSON payload that describes this app and device, and fills it from the context and
 * helper classes at construction time. Gson writes each field under its SerializedName key.
 * DataHelper uses a plain Gson(), so fields without @Expose are included too.
 */
package com.galrifen.softwareapi.request

import android.content.Context

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.galrifen.softwareapi.updateversion.AppDetail

import engine.app.fcm.GCMPreferences
import engine.app.rest.rest_utils.RestUtils
import engine.app.server.v2.DataHubConstant

class UpdateRequest(context: Context, appDetailsList: ArrayList<AppDetail>) {
    @SerializedName("app_id")
    private var app_id: String? = DataHubConstant.APP_ID

    @SerializedName("os")
    private var os: String = defaultOs

    @SerializedName("app_details")
    @Expose
    private var app_details: ArrayList<AppDetail> = ArrayList()

    @SerializedName("virtual_id")
    private var virtual_id: String = GCMPreferences(context).virtualGCMID

    @SerializedName("country")
    private var country: String = RestUtils.getCountryCode(context)

    @SerializedName("version")
    private var version: String =  RestUtils.getVersion(context)

    @SerializedName("osversion")
    private var osversion: String = RestUtils.getOSVersion(context)

    @SerializedName("dversion")
    private var dversion: String = RestUtils.getDeviceVersion(context)

    @SerializedName("screen")
    private var screen: String = RestUtils.getScreenDimens(context)

    @SerializedName("launchcount")
    private var launchCount: String = RestUtils.getAppLaunchCount()

    @SerializedName("unique_id")
    @Expose
    private var unique_id: String = GCMPreferences(context).uniqueId

    init {
        // Stores the caller's list itself and not a copy, so edits made to it before serialization
        // appear in the payload.
        app_details = appDetailsList
    }
    companion object {
        var defaultOs = "1"
    }
}
