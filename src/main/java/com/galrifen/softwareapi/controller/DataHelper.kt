/*
 * Turns app details into an encrypted request body and decrypts the server reply back into an
 * AppVersionResponse. buildDataRequest gathers device data through UpdateRequest, serializes it
 * with Gson and encrypts it with MCrypt, and decryptResponse reverses those steps for the reply.
 */
package com.galrifen.softwareapi.controller

import android.content.Context

import com.google.gson.Gson
import com.galrifen.softwareapi.request.DataRequest
import com.q4u.software.versionupdate.network.encryption.MCrypt
import com.galrifen.softwareapi.request.UpdateRequest
import com.galrifen.softwareapi.updateversion.AppDetail
import com.galrifen.softwareapi.updateversion.AppVersionResponse

class DataHelper {

    fun buildDataRequest(context: Context, appDetailsList: ArrayList<AppDetail>): DataRequest {
        val updateRequest = UpdateRequest(context, appDetailsList)
        val gson = Gson()
        val encryptedData = encrypt(gson.toJson(updateRequest))
        val dataRequest = DataRequest()
        dataRequest.data = encryptedData
        return dataRequest
    }

    fun encrypt(param: String): String {
        val mcrypt = MCrypt()
        try {
            /* Encrypt */
            val encrypted = mcrypt.encrypt(param)
            return MCrypt.bytesToString(encrypted)
        } catch (e: Exception) {
            println("exception encryption $e")
            e.printStackTrace()
        }
        // On any encryption failure the error is printed and an empty string is returned, so
        // buildDataRequest then sends empty data instead of failing.
        return ""
    }

    fun decryptResponse(data: String): AppVersionResponse {
        val mcrypt = MCrypt()
        // Unlike encrypt, this method catches nothing, so failures here reach the caller.
        val decrypted: ByteArray = mcrypt.decrypt(data)
        val res = String(decrypted)
        val gson = Gson()
        return gson.fromJson(res, AppVersionResponse::class.java)
    }
}
