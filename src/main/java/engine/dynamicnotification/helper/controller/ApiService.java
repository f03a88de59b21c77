/*
 * Retrofit interface with one POST endpoint: fetchNotifications sends a NotificationDataRequest as
 * the request body and returns an unexecuted Call for a NotificationDataResponse.
 */
package engine.dynamicnotification.helper.controller;

import engine.dynamicnotification.helper.request.NotificationDataRequest;
import engine.dynamicnotification.helper.response.NotificationDataResponse;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * The engv query value is fixed in the path, so every request carries it.
     */
    @POST("notiinappservice/getnoti?engv=9")
    @NotNull
    Call<NotificationDataResponse> fetchNotifications(@Body @NotNull NotificationDataRequest notificationDataRequest);

}
