package com.q4u.software.versionupdate.network

import com.google.gson.Gson
import com.q4u.software.versionupdate.listener.OnNetworkListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Runs a Retrofit call and reports to the listener: a successful status with a body goes to onSuccess,
 * anything else to onFailure with the error body parsed into the given class (or null), and a transport
 * failure to onFailure(-1, message).
 */
object NetworkHelper {
    fun <T> enqueue(call: Call<T>, listener: OnNetworkListener, error: Class<*>) {
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    listener.onSuccess(response.code(), body)
                } else {
                    val errorResponse = try {
                        Gson().fromJson(response.errorBody()?.string(), error)
                    } catch (e: Exception) {
                        null
                    }
                    listener.onFailure(response.code(), errorResponse)
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                listener.onFailure(-1, t.message)
            }
        })
    }
}
