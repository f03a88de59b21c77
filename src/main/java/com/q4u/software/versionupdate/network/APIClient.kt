/*
 * Lazily builds one shared Retrofit ApiService with a Gson converter and an OkHttp client. The
 * client's timeouts come from Utils, and an interceptor prints each request URL. The base URL is
 * read from the versionserver.url system property, with a local address as the fallback.
 */
package com.q4u.software.versionupdate.network

import com.q4u.software.versionupdate.utils.Utils
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object APIClient {
    private var apiService: ApiService? = null

    /**
     * Get API Service
     */
    fun getApiService(): ApiService {
        if (apiService == null) {
            synchronized(APIClient::class.java) {
                // Rechecked inside the lock so that concurrent first callers end up sharing one
                // service.
                if (apiService == null) {
                    apiService = createApiService()
                }
            }
        }
        return apiService!!
    }

    /**
     * Create HTTP Client with Interceptors
     */
    fun createHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()

        // Configure timeouts
        configureTimeouts(builder)

        // Add logging interceptor
        addLoggingInterceptor(builder)

        return builder.build()
    }

    /**
     * Create Retrofit Instance
     */
    fun createApiService(): ApiService {
        // Retrofit requires a base URL ending in a slash, and the default address has one.
        return Retrofit.Builder()
                .baseUrl(System.getProperty("versionserver.url", "http://127.0.0.1:8089/engine/"))
                .client(createHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService::class.java)
    }

    /**
     * Add Logging Interceptor
     */
    fun addLoggingInterceptor(builder: OkHttpClient.Builder) {
        // The request is rebuilt without changes, so it goes out as it arrived; the interceptor
        // only prints its URL and passes it on.
        builder.interceptors().add(Interceptor { chain ->
            val request = chain.request()
                    .newBuilder()
                    .build()

            println("Final API URL: ${request.url}")

            chain.proceed(request)
        })
    }

    /**
     * Configure timeout settings
     */
    fun configureTimeouts(builder: OkHttpClient.Builder) {
        // Connect, read and write timeouts each use a different Utils delay, in milliseconds, and
        // OkHttp may retry a failed connection.
        builder
                .connectTimeout(Utils.longDelayMillis, TimeUnit.MILLISECONDS)
                .readTimeout(Utils.delayMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(Utils.retryDelayMillis, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
    }
}
