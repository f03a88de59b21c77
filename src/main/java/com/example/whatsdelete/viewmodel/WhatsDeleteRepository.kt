/*
 * Wraps each catalogue request in its body object and returns the Retrofit Call unsent. The caller
 * decides whether to enqueue or execute it.
 */
package com.example.whatsdelete.viewmodel

import com.example.whatsdelete.api.ApiService
import com.example.whatsdelete.modal.CategoryDownloadRequest
import com.example.whatsdelete.modal.CategoryItemRequestData
import com.example.whatsdelete.modal.CategoryRequestData

/** The server calls of the trending catalogue. */
class WhatsDeleteRepository(private val apiService: ApiService, private val appId: String) {
    /**
     * The app id fixed at construction is sent with every category request.
     */
    fun fetchCategories() = apiService.fetchCategories(CategoryRequestData(appId))

    fun fetchCategoryItems(categoryId: String) = apiService.fetchCategoryItems(CategoryItemRequestData(categoryId))

    fun downloadImage(img: String) = apiService.downloadImage(CategoryDownloadRequest(img))
}
