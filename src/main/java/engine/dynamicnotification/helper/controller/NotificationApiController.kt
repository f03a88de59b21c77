/*
 * Fetches notifications for a caller. callNotificationData stores the NotificationFoundData
 * callback, builds an encrypted NotificationDataRequest on an IO coroutine and sends it through
 * NetworkHelper with request code 10, with this controller as the listener. Results with code 10
 * come back through onSuccess, which decrypts and parses the body into the stored callback, or
 * through onError, which reports failure. Only one callback is stored, so a second call replaces
 * the target of any first call still in flight.
 */
package engine.dynamicnotification.helper.controller

import android.content.Context
import android.util.Log
import engine.dynamicnotification.helper.encryption.NotificationDataHandler
import engine.dynamicnotification.helper.request.NotificationDataRequest
import engine.dynamicnotification.helper.request.NotificationRequest
import engine.dynamicnotification.helper.response.ErrorResponse
import engine.dynamicnotification.helper.response.NotificationDataResponse
import engine.dynamicnotification.listener.NotificationFoundData
import engine.dynamicnotification.listener.OnNetworkListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotificationApiController(var context: Context) : OnNetworkListener {
    private val tag = "NotificationApiController"

    private var notificationFoundData: NotificationFoundData? = null


    override fun onSuccess(statusCode: Int, response: Any?, requestCode: Int) {
        Log.e(tag, "onSuccess: $statusCode $requestCode")
        // Request codes other than 10 are ignored by both handlers.
        when (requestCode) {
            10 -> {
                CoroutineScope(Dispatchers.IO).launch {
                    if (response != null && response is NotificationDataResponse) {
                        val notificationDataHandler = NotificationDataHandler(context)
                        // The !! relies on callNotificationData having set the callback before the
                        // request was sent.
                        notificationDataHandler.parseNotificationData(response, notificationFoundData!!)
                    }
                }
            }
        }
    }

    override fun onError(statusCode: Int, response: Any?, requestCode: Int) {
        Log.e(tag, "onError: $statusCode $requestCode")
        when (requestCode) {
            10 -> {
                // An error reaches the callback as a failure, but a success whose body is not a
                // NotificationDataResponse reports nothing.
                if (notificationFoundData != null) {
                    notificationFoundData!!.onNotificationFailed()
                }
            }
        }

    }

    fun callNotificationData(request: NotificationRequest, notificationFoundData: NotificationFoundData) {
        this.notificationFoundData = notificationFoundData
        CoroutineScope(Dispatchers.IO).launch {
            val requestData = NotificationDataRequest()
            val notificationDataHandler = NotificationDataHandler(context)
            // getJsonObject fills requestData in place with the encrypted JSON of request; the
            // JSONObject it returns is not needed here.
            notificationDataHandler.getJsonObject(requestData, request)
            val call = APIClient.getApiService().fetchNotifications(requestData)
            NetworkHelper.makeAPICall(
                context,
                call,
                this@NotificationApiController,
                ErrorResponse::class.java, 10
            )
        }


    }
}
