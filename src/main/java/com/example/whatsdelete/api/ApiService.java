/*
 * Declares Retrofit POST endpoints that each send a request model as the body and return an
 * unexecuted Call for the caller to run.
 */
package com.example.whatsdelete.api;

import com.example.whatsdelete.modal.Category;
import com.example.whatsdelete.modal.CategoryDownloadRequest;
import com.example.whatsdelete.modal.CategoryItem;
import com.example.whatsdelete.modal.CategoryItemRequestData;
import com.example.whatsdelete.modal.CategoryRequestData;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {
    /**
     * Both numeric path segments are fixed, so callers cannot vary them per request.
     */
    @POST("categorylist/50/0")
    @NotNull
    Call<Category> fetchCategories(@Body @NotNull CategoryRequestData request);

    @POST("categoryimglist/100/0")
    @NotNull
    Call<CategoryItem> fetchCategoryItems(@Body @NotNull CategoryItemRequestData request);

    /**
     * The download endpoint returns the same CategoryItem response type as the item list.
     */
    @POST("downloadimg/")
    @NotNull
    Call<CategoryItem> downloadImage(@Body @NotNull CategoryDownloadRequest request);
}
