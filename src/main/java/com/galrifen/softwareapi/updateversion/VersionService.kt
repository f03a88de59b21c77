/*
 * Sends an update check for a list of app details as soon as it is constructed, and reports the
 * outcome to an AppListResponseListener. The init block stores the arguments and then calls
 * fetchVersions. That method builds a request with DataHelper and runs it through NetworkHelper.
 * On success it decrypts the reply and passes its app map on; on an error or a message it hands
 * back the original list. Every outcome bumps a counter that all instances share.
 */
package com.galrifen.softwareapi.updateversion

import android.content.Context

import com.galrifen.softwareapi.controller.APIClient
import com.galrifen.softwareapi.controller.DataHelper
import com.galrifen.softwareapi.controller.NetworkHelper
import com.galrifen.softwareapi.controller.OnNetworkListener
import com.galrifen.softwareapi.request.DataRequest
import com.galrifen.softwareapi.request.DataResponse

import engine.app.utils.DebugLogger

import retrofit2.Call

internal class VersionService(
    context: Context,
    requestList: ArrayList<*>,
    listener: AppListResponseListener
) {
    val listener: AppListResponseListener
    private var requestList: ArrayList<*>? = null
    private var context: Context? = null
    /**
     * The counter lives in the companion object, so it counts finished calls across every
     * VersionService, not per instance.
     */
    private fun incrementRequestCount() {
        requestCount++
    }

    /**
     * Stops without a callback when context is missing; with no request list, no request is built
     * and no call is made.
     */
    fun fetchVersions() {
        val context = this.context ?: return

        var call: Call<DataResponse>? = null
        val request: DataRequest? = requestList?.let {
            DataHelper().buildDataRequest(
                context,
                it as ArrayList<AppDetail>
            )
        }

        if (request != null) {
            call =
                APIClient.getApiService()!!.checkUpdate(request)

        }
        if (call != null) {
            NetworkHelper().makeApiCall(context, call as Call<Any>,
                object : OnNetworkListener {
                    override fun onSuccess(responseCode: Int, responseBody: DataResponse) {
                        DebugLogger.log("FetchData", "Success")
                        incrementRequestCount()
                        val response = DataHelper().decryptResponse(responseBody.data)
                        // A reply without appDetails produces no callback, though the counter has
                        // already advanced.
                        if (response.appDetails != null) listener.onAppMapLoaded(
                            response.appDetails!!,
                            requestCount
                        )
                    }

                    override fun onError(responseCode: Int, responseBody: String) {
                        DebugLogger.log("FetchData", "Error")
                        incrementRequestCount()
                        // On failure the caller receives its own request list back, along with the
                        // updated count.
                        if (requestList != null) listener.onAppListLoaded(
                            requestList as ArrayList<AppDetail>, requestCount
                        )
                    }

                    override fun onMessage(msg: String) {
                        incrementRequestCount()
                        if (requestList != null) listener.onAppListLoaded(
                            requestList as ArrayList<AppDetail>, requestCount
                        )
                    }
                })
        }
    }

    init {
        this.context = context
        this.requestList = requestList
        this.listener = listener
        fetchVersions()
    }

    companion object {
        var requestCount = 0
    }
}
