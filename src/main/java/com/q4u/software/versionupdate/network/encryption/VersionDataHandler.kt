package com.q4u.software.versionupdate.network.encryption

import com.google.gson.Gson
import com.q4u.software.versionupdate.network.request.VersionData
import com.q4u.software.versionupdate.network.response.AppDetails
import com.q4u.software.versionupdate.network.response.AppVersionResponse
import com.q4u.software.versionupdate.network.response.TagsData
import com.q4u.software.versionupdate.network.response.TagsResponse
import com.galrifen.softwareapi.request.DataResponse
import org.json.JSONObject

/**
 * Encrypts outgoing request bodies, then decrypts, parses and dispatches server replies to a
 * CheckUpdateFound listener.
 */
class VersionDataHandler {

    private val gson = Gson() // Gson instance for JSON parsing
    private val crypt: MCrypt = MCrypt() // Encryption utility

    /**
     * Interface to notify listeners about update results.
     */
    interface CheckUpdateFound {
        /**
         * Callback for when app version update details are found.
         */
        fun onUpdateFound(appDetails: AppDetails?)

        /**
         * Callback for when tags data is retrieved.
         */
        fun onTagsFound(data: TagsData?)
    }

    /**
     * Encrypts the given data string using the MCrypt utility.
     */
    private fun encrypt(data: String): String {
        val crypt = MCrypt()
        // If encryption fails, the error is printed and an empty string is returned, so the
        // request is still built with empty data.
        return try {
            MCrypt.bytesToString(crypt.encrypt(data))
        } catch (e: Exception) {
            println("exception encryption $e")
            e.printStackTrace()
            ""
        }
    }

    /**
     * Prepares an encrypted JSONObject request.
     */
    fun prepareRequest(versionData: Any, request: Any): JSONObject {
        // versionData must be a VersionData or the cast throws ClassCastException. Its data field is
        // overwritten with the encrypted JSON of request.
        val gson = Gson()
        // Convert request to JSON string and encrypt it
        val body = gson.toJson(request)
        (versionData as VersionData).data = encrypt(body)

        // Convert the data holding the encrypted request to JSON string
        val encryptedRequestBody = gson.toJson(versionData)
        println("check app update request $encryptedRequestBody")
        // Re-parses the Gson string so the caller gets an org.json object of the wrapped,
        // encrypted body.
        return JSONObject(encryptedRequestBody)
    }

    /**
     * Parses the API response to check for version updates or tags.
     */
    private fun parseResponse(data: String?, listener: CheckUpdateFound, isAppVersion: Boolean) {
        // A null body is ignored and no callback fires.
        if (data != null) {
            // If this is an app version check
            if (isAppVersion) {
                val dataResponse = gson.fromJson(data, AppVersionResponse::class.java)
                // Only status "0" brings details; any other status reaches the listener as null.
                listener.onUpdateFound(if (dataResponse.status == "0") dataResponse.appDetails else null)
            } else {
                // Check for tags data
                val tagsResponse = gson.fromJson(data, TagsData::class.java)
                if (tagsResponse.status == "0") {
                    listener.onTagsFound(tagsResponse)
                }
            }
        }
    }

    /**
     * Accepts DataResponse or TagsResponse. Null or any other type is ignored. The isAppVersion
     * flag, not the response type, picks which model the decrypted text is parsed into.
     */
    fun handleResponse(response: Any?, listener: CheckUpdateFound, isAppVersion: Boolean) {
        if (response != null) {
            if (response is DataResponse) {
                println("parsing check update data " + response.data)
                // Decryption and parse errors are printed and reported to the listener as null.
                try {
                    // Decrypt response
                    val decryptValue = String(crypt.decrypt(response.data))

                    println("parsing check update data decrypt value $decryptValue")
                    // Parse the decrypted response
                    parseResponse(decryptValue, listener, isAppVersion)

                } catch (e: Exception) {
                    e.printStackTrace()
                    listener.onUpdateFound(null)
                }
            } else if (response is TagsResponse) {
                println("parsing check update data " + response.data)
                try {
                    // Decrypt response
                    val decryptValue = String(crypt.decrypt(response.data))
                    println("parsing check update data decrypt value $decryptValue")
                    // Parse the decrypted response
                    parseResponse(decryptValue, listener, isAppVersion)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
