/*
 * Supplies ViewModelProvider with ApiDataViewModel instances built on the shared repository, and
 * rejects any other ViewModel class.
 */
package com.example.whatsdelete.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MyViewModelFactory(private val repository: WhatsDeleteRepository):ViewModelProvider.Factory{
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True when the requested class is ApiDataViewModel or a supertype of it, so the unchecked
        // cast to T holds.
        return if(modelClass.isAssignableFrom(ApiDataViewModel::class.java)){
            ApiDataViewModel(repository)as T
        }else{
            throw IllegalArgumentException("ViewModel Not Found");
        }
    }
}
