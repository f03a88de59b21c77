/*
 * Sends a Retrofit call asynchronously and reports the outcome to an OnNetworkListener. The
 * listener gets onMessage when there is no connectivity or the transport fails, onError with the
 * HTTP code for an unsuccessful response, and onSuccess otherwise.
 */
package com.galrifen.softwareapi.controller

import android.content.Context

import com.galrifen.softwareapi.request.DataResponse
import com.galrifen.softwareapi.service.ServicesUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NetworkHelper {
    fun makeApiCall(context: Context, call: Call<Any>, networkListener: OnNetworkListener) {
        val servicesUtils = ServicesUtils(context)
        if (!servicesUtils.isAvailable()) {
            networkListener.onMessage("Please check your internet connection")
            return
        }
        call.enqueue(object : Callback<Any> {
            override fun onFailure(call: Call<Any>, t: Throwable) {
                // A throwable without a message produces no callback at all.
                t.message?.let { networkListener.onMessage(it) }
            }

            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                if (!response.isSuccessful) {
                    networkListener.onError(response.code(), "${response.errorBody()}")
                    return
                }
                // The body must be a DataResponse, because a null or other body makes this cast
                // throw inside the callback.
                networkListener.onSuccess(response.code(), response.body() as DataResponse)
            }

        })

    }
}
