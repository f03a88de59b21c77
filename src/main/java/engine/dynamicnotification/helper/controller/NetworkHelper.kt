/*
 * Runs a Retrofit call asynchronously and reports the outcome to an OnNetworkListener, tagging
 * every report with the caller's requestCode so one listener can tell its calls apart.
 */
package engine.dynamicnotification.helper.controller

import android.content.Context
import app.pnd.adshandler.R
import com.google.gson.Gson
import engine.dynamicnotification.listener.OnNetworkListener
import engine.dynamicnotification.utils.Utils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object NetworkHelper {

    fun <T> makeAPICall(context: Context, requestCall: Call<T>, listener: OnNetworkListener?, error: Class<*>, requestCode: Int) {
        // With no network the listener gets code -3 and the call is never enqueued; with a network
        // but no listener the call is skipped as well.
        if (!Utils.isNetworkAvailable(context)) {
            listener?.onError(-3, context.resources.getString(R.string.check_internet_connections), requestCode)
            return
        }
        if (listener == null) return
        requestCall.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                val body = response.body()
                // A successful status with a null body is reported through onError, not onSuccess.
                if (response.isSuccessful && body != null) {
                    listener.onSuccess(response.code(), body, requestCode)
                } else {
                    // Parse the error body into the expected error type, if possible
                    val errorResponse = try {
                        // If the error body is missing or does not parse into the error class,
                        // onError receives null instead of an error object.
                        Gson().fromJson(response.errorBody()?.string(), error)
                    } catch (e: Exception) {
                        null
                    }
                    listener.onError(response.code(), errorResponse, requestCode)
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                // Transport failures such as timeouts report -1 with the exception message rather
                // than a parsed error object.
                listener.onError(-1, t.message, requestCode)
            }
        })
    }


}
