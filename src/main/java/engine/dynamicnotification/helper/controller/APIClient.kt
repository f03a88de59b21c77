/*
 * Builds the Retrofit ApiService used for notification calls, pointed at
 * EngineApiController.baseUrl, with Gson conversion and an OkHttp client whose connect, read and
 * write timeouts come from Utils in milliseconds. getApiService creates it on first use and
 * returns that same instance afterwards.
 */
package engine.dynamicnotification.helper.controller

import engine.app.socket.EngineApiController
import engine.dynamicnotification.utils.Utils
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object APIClient {
    private var apiService: ApiService? = null
    /**
     * Connection failures are retried by OkHttp itself before a call reports failure.
     */
    fun configureTimeouts(builder: OkHttpClient.Builder) {
        builder.connectTimeout(Utils.connectTimeout(), TimeUnit.MILLISECONDS)
            .readTimeout(Utils.readTimeout(), TimeUnit.MILLISECONDS)
            .writeTimeout(Utils.writeTimeout(), TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(true)
    }

    fun getApiService(): ApiService {
        if (apiService == null) {
            // Locking and then rechecking keeps concurrent first callers from creating two
            // services; the base URL is read only at that first creation.
            synchronized(APIClient::class.java) {
                if (apiService == null) {
                    apiService = createApiService()
                }
            }
        }
        return apiService!!
    }

    fun createOkHttpClient(): OkHttpClient {
        val httpClientBuilder = OkHttpClient.Builder()
        configureTimeouts(httpClientBuilder)
        return httpClientBuilder.build()
    }

    fun createApiService(): ApiService {
        return Retrofit.Builder()
            .baseUrl(EngineApiController.baseUrl)
            .client(createOkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }


}
