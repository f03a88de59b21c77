/*
 * Declares a Retrofit POST whose path resolves against the client's base URL, sending a
 * DataRequest body and returning an unstarted DataResponse call.
 */
package com.galrifen.softwareapi.controller;

import com.galrifen.softwareapi.request.DataRequest;
import com.galrifen.softwareapi.request.DataResponse;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {

    @POST("supdatenew/checkupdate?engv=3")
    @NotNull
    Call<DataResponse> checkUpdate(@Body @NotNull DataRequest body);
}
