/*
 * Sends a version request to the server and turns the answer into GetVersionListener.onUpdateFound
 * calls, using the given FrameLayout as both context source and view. requestVersion fills a
 * VersionData through VersionDataHandler.prepareRequest and enqueues the checkVersion call with
 * NetworkHelper. A listener made for that request keeps the package name for both outcomes. A
 * DataResponse is decoded by VersionDataHandler. A present version name is reported with status
 * true. Missing details, a missing version or a failed call all go to onNoVersion, which reports
 * status false. TagsResponse answers are decoded with callbacks that discard their results.
 */
package com.q4u.software.versionupdate.repository

import android.util.Log
import android.widget.FrameLayout
import com.q4u.software.versionupdate.listener.GetVersionListener
import com.q4u.software.versionupdate.listener.OnNetworkListener
import com.q4u.software.versionupdate.network.APIClient
import com.q4u.software.versionupdate.network.NetworkHelper
import com.q4u.software.versionupdate.network.encryption.VersionDataHandler
import com.q4u.software.versionupdate.network.request.AppVersionRequest
import com.q4u.software.versionupdate.network.request.VersionData
import com.q4u.software.versionupdate.network.response.AppDetails
import com.q4u.software.versionupdate.network.response.ErrorResponse
import com.q4u.software.versionupdate.network.response.TagsData
import com.q4u.software.versionupdate.network.response.TagsResponse
import com.galrifen.softwareapi.request.DataResponse

class NetworkManager(
    private val versionListener: GetVersionListener,
    private val container: FrameLayout
) : OnNetworkListener {


    /**
     * This entry point has no package name, so an answer without a version arriving here is
     * reported with a null package.
     */
    override fun onSuccess(code: Int, response: Any?) = onSuccess(code, response, null)

    /**
     * packageName is the package asked for; an answer without a version is reported for it with
     * status false, so callers waiting for that package hear of it.
     */
    private fun onSuccess(code: Int, response: Any?, packageName: String?) {
        // Only DataResponse and TagsResponse are handled; any other object, including null,
        // produces no callback at all.
        if(response is DataResponse) {
            Log.e("NetworkCalling"," onUpdateFound ${response.data}")
            VersionDataHandler().handleResponse(response,
                object : VersionDataHandler.CheckUpdateFound {
                    override fun onUpdateFound(details: AppDetails?) {
                        // Reported with status true only when a version name is present. The
                        // container supplies both the context and the view passed on.
                        details?.versionName?.let { version->
                        Log.e("NetworkCalling"," onUpdateFound1 ${version} ${details.packageName}")
                                versionListener.onUpdateFound(
                                    container.context,
                                    details,
                                    true,
                                    container
                                )

                        } ?: onNoVersion(packageName)
                    }

                    override fun onTagsFound(data: TagsData?) {}
                }, true)
        }

        else if(response is TagsResponse)
            // The flag passed to handleResponse is false here and true above; both callbacks are
            // empty, so nothing reaches the listener from this branch.
            VersionDataHandler().handleResponse(response,
                object : VersionDataHandler.CheckUpdateFound {
                    override fun onUpdateFound(details: AppDetails?) {}
                    override fun onTagsFound(data: TagsData?) {}

                }, false)
    }

    override fun onFailure(code: Int, error: Any?) {

    }

    private fun onNoVersion(packageName: String?) {
        versionListener.onUpdateFound(container.context, AppDetails(packageName = packageName), false, container)
    }

    fun requestVersion(appVersionRequest: AppVersionRequest) {
        val versionData = VersionData()
        VersionDataHandler().prepareRequest(versionData, appVersionRequest)
        val call = APIClient.getApiService()
            .checkVersion(versionData)
        // The package name is captured before enqueueing so the anonymous listener can attach it
        // to both results. A network failure then reaches the listener as a status false report
        // for that package rather than producing no callback.
        val packageName = appVersionRequest.packageName
        NetworkHelper.enqueue(call, object : OnNetworkListener {
            override fun onSuccess(code: Int, response: Any?) = onSuccess(code, response, packageName)
            override fun onFailure(code: Int, error: Any?) = onNoVersion(packageName)
        }, ErrorResponse::class.java)
    }
}
