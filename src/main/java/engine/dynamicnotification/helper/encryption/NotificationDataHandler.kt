/*
 * Handles the encrypted payloads exchanged with the notification service using MCrypt. On the way
 * out, getJsonObject serializes a request to JSON, encrypts it and stores the result as the data
 * field of a NotificationDataRequest. On the way in, parseNotificationData decrypts the data field
 * of a NotificationDataResponse, and parseDecryptNotificationData reads that JSON as a
 * NotificationResponse and calls one NotificationFoundData callback.
 */
package engine.dynamicnotification.helper.encryption

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.q4u.software.versionupdate.network.encryption.MCrypt
import engine.dynamicnotification.helper.request.NotificationDataRequest
import engine.dynamicnotification.helper.response.NotificationDataResponse
import engine.dynamicnotification.helper.response.NotificationResponse
import engine.dynamicnotification.listener.NotificationFoundData
import org.json.JSONObject

class NotificationDataHandler
internal constructor(var context: Context) {
    private val tag = "NotificationDataHandler"
    private val gson: Gson = Gson()
    private val crypt = MCrypt()

    fun encrypt(message: String): String {
        val crypt = MCrypt()
        // If encryption throws, the error is logged and the initial empty cipher is returned, so
        // the request is still built.
        var cipher = ""
        try {
            cipher = MCrypt.bytesToString(
                crypt.encrypt(
                    message
                )
            )
        } catch (e: Exception) {
            Log.d(tag, "getEncryptedString: " + e.message)
            e.printStackTrace()
        }
        return cipher
    }

    fun getJsonObject(obj: Any, request: Any): JSONObject {
        val gson = Gson()
        val jsonStr = gson.toJson(request)
        // obj must be a NotificationDataRequest, or the cast throws ClassCastException; it is
        // modified in place, which is how callers receive the encrypted payload.
        val notificationDataRequest = obj as NotificationDataRequest
        notificationDataRequest.setData(encrypt(jsonStr))
        val temp = gson.toJson(obj)
        Log.d(tag, "getJsonObject:  $temp")

        return JSONObject(temp)
    }

    fun parseDecryptNotificationData(decryptedJson: String?, data: NotificationFoundData) {
        // A null input returns without calling any callback.
        if (decryptedJson == null) {
            return
        }

        val notificationResponse = gson.fromJson(decryptedJson, NotificationResponse::class.java)
        // Any status other than success, or a success with an empty data list, ends in
        // onNotificationNotFound.
        if (notificationResponse.status.equals("success")) {
            if (notificationResponse.data.isNotEmpty()) {
                Log.d(tag, "parseDecryptNotificationData: Data " + notificationResponse.data.size)
                data.onNotificationFound(notificationResponse.data)
            } else {
                data.onNotificationNotFound()
            }
        } else {
            data.onNotificationNotFound()
        }
    }

    fun parseNotificationData(`object`: Any?, notificationFoundData: NotificationFoundData) {
        // A null object, or one of another type, returns without calling any callback.
        if (`object` == null) {
            return
        }
        if (`object` is NotificationDataResponse) {
            val data = `object`.data
            Log.d(tag, "parseNotificationData: $data")
            // A decryption or parse failure is only printed, so no callback fires and the caller
            // is never told.
            try {
                val decrypt = String(crypt.decrypt(data))

                Log.d(tag, "parseNotificationData: decrypt $decrypt")
                println("Notification Dana DataHandler.parseNotificationData $decrypt")
                parseDecryptNotificationData(decrypt, notificationFoundData)
            } catch (e :Exception) {
                e.printStackTrace()
            }
        }
    }
}
