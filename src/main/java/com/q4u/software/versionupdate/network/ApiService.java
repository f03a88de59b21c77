/*
 * Retrofit interface with one POST endpoint that sends VersionData as the request body and returns
 * a call yielding a DataResponse, with a fixed query parameter in the path.
 */
package com.q4u.software.versionupdate.network;

import com.q4u.software.versionupdate.network.request.VersionData;
import com.galrifen.softwareapi.request.DataResponse;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {
    @POST("softwareu/chekapps?engv=3")
    @NotNull
    Call<DataResponse> checkVersion(@Body @NotNull VersionData versionData);
}
