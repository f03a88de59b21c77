/*
 * Builds and caches one Retrofit ApiService for baseUrl, using an OkHttp client with fixed
 * timeouts and retry on connection failure. getApiService creates the service on first use through
 * createApiService, which calls createHttpClient and then configureTimeouts. Later calls return
 * the cached instance, so changing baseUrl afterwards has no effect unless apiService is set back
 * to null.
 */
package com.galrifen.softwareapi.controller

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object APIClient {

    /**
     * Stored in milliseconds: 1500 seconds becomes 1,500,000 ms, which is why configureTimeouts
     * passes MILLISECONDS.
     */
    @JvmField
    val connectTimeout: Long = TimeUnit.SECONDS.toMillis(1500)
    @JvmField
    val readTimeout: Long = TimeUnit.SECONDS.toMillis(1000)
    @JvmField
    val writeTimeout: Long = TimeUnit.SECONDS.toMillis(1000)

    lateinit var baseUrl: String
    @JvmField
    var apiService: ApiService? = null

    init {
        baseUrl = "https://backend.example/service/"
    }

    fun configureTimeouts(builder: OkHttpClient.Builder) {
        builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
            .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
            .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(true)
    }

    fun getApiService(): ApiService {
        if (apiService == null) {
            // The second null check inside the lock keeps two threads that both saw null from
            // building two services.
            synchronized(APIClient::class.java) {
                if (apiService == null) {
                    apiService = createApiService()
                }
            }
        }
        return apiService!!
    }

    fun createHttpClient(): OkHttpClient {
        val okHttpClientBuilder = OkHttpClient.Builder()
        configureTimeouts(okHttpClientBuilder)
        return okHttpClientBuilder.build()
    }

    fun createApiService(): ApiService {
        val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(createHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return retrofit.create(ApiService::class.java)
    }
}
