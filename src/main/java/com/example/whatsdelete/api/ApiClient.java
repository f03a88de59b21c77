package com.example.whatsdelete.api;

import android.content.Context;

import app.pnd.adshandler.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the ApiService of the trending catalogue. Its base URL is a setting: the Java system
 * property trending.url, by default the string trending_base_url.
 */
public class ApiClient {

    public static String getBaseUrl(Context context) {
        return System.getProperty("trending.url", context.getString(R.string.trending_base_url));
    }

    public static ApiService create(Context context) {
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl(context))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
