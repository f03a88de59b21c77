/*
 * Builds the Gson-serialized body of a notification query for a date range. Only the start and end
 * dates come from the caller. Every other field is filled once at construction from
 * DataHubConstant, RestUtils and GCMPreferences. The Context is used only to read those values and
 * is not kept as a property.
 */
package engine.dynamicnotification.helper.request

import android.content.Context

import com.google.gson.annotations.SerializedName

import engine.app.fcm.GCMPreferences
import engine.app.rest.rest_utils.RestUtils
import engine.app.server.v2.DataHubConstant

class NotificationRequest(
    context: Context,
    start_date: String,
    end_date: String,
)
{
    @SerializedName("app_id")
    private var appID: String = DataHubConstant.APP_ID

    @SerializedName("start_date")
    private var start_date: String? = start_date

    @SerializedName("end_date")
    private var end_date: String? = end_date

    @SerializedName("version")
    private var version = RestUtils.getVersion(context)

    @SerializedName("unique_id")
    private var unique_id = GCMPreferences(context).uniqueId

    @SerializedName("country")
    private var country = RestUtils.getCountryCode(context)

    @SerializedName("screen")
    private var screen = RestUtils.getScreenDimens(context)

    @SerializedName("osversion")
    private var osVersion = RestUtils.getOSVersion(context)

    @SerializedName("dversion")
    private var deviceVersion = RestUtils.getDeviceVersion(context)

    @SerializedName("launchcount")
    private var launchCount = RestUtils.getAppLaunchCount()

    /**
     * Fixed at "1" for every request, and no constructor argument changes it.
     */
    @SerializedName("os")
    private var os = "1"
}
