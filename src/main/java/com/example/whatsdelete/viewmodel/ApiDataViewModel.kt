/*
 * Holds the catalogue's LiveData for the fragments. Each load enqueues a Retrofit call from the
 * repository, and one shared callback turns the answer into a posted list or an error text.
 * Repeated loads are not cancelled, so whichever answer arrives last wins.
 */
package com.example.whatsdelete.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.example.whatsdelete.modal.Category
import com.example.whatsdelete.modal.CategoryDetailItem
import com.example.whatsdelete.modal.CategoryItem
import com.example.whatsdelete.modal.Data
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Categories and the images of the chosen category; failed calls post to error. */
class ApiDataViewModel(private val repository: WhatsDeleteRepository) : ViewModel() {
    val categories = MutableLiveData<List<Data>>()
    val items = MutableLiveData<List<CategoryDetailItem>>()
    val error = MutableLiveData<String>()

    fun loadCategories() {
        // A missing data field is posted as an empty list, not as null.
        repository.fetchCategories().enqueue(callback<Category> { categories.postValue(it.data.orEmpty()) })
    }

    fun loadItems(categoryId: String) {
        repository.fetchCategoryItems(categoryId).enqueue(callback<CategoryItem> { items.postValue(it.data.orEmpty()) })
    }

    /**
     * postValue works from any thread, so it does not matter which thread runs the callback.
     */
    private fun <T> callback(onBody: (T) -> Unit) = object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            val body = response.body()
            // A successful answer with a null body counts as an error too. For example, a 204
            // posts "HTTP 204" and a 500 posts "HTTP 500".
            if (response.isSuccessful && body != null) onBody(body) else error.postValue("HTTP " + response.code())
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            // Network and parse failures post the exception's text.
            error.postValue(t.toString())
        }
    }

}
