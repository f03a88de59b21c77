/*
 * Retrofit callback that forwards notification results to the listener held in its
 * FetchNotification, which must be set beforehand.
 */
package com.galrifen.softwareapi.updateversion

import android.util.Log

import com.galrifen.softwareapi.response.ResponseNotificationData

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class NotificationCallback : Callback<ResponseNotificationData?> {
    var notification: FetchNotification? = null

    override fun onFailure(call: Call<ResponseNotificationData?>, t: Throwable) {
        notification!!.listener!!.onFailure()
    }

    override fun onResponse(
        call: Call<ResponseNotificationData?>,
        response: Response<ResponseNotificationData?>
    ) {
        // Retrofit gives a null body for unsuccessful HTTP codes, and that null is passed to the
        // listener unchanged.
        notification!!.listener!!.onNotificationResponse(response.body())
        Log.d(notification!!.tag, "onResponse: " + response.body())
    }
}
