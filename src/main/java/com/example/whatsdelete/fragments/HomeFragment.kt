/*
 * Fills two lists from a ViewModel and keeps them in step: the category row, and an image grid for
 * the selected category. Loading categories triggers an item load for the first category. Later
 * category taps trigger further item loads. Opening an image sends the category's image URLs to
 * ImageActivity. The spinner is hidden when items arrive, when an error arrives, or when the
 * category list is empty.
 */
package com.example.whatsdelete.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrinex.wastatustranding.R
import com.example.whatsdelete.activity.ImageActivity
import com.example.whatsdelete.adapter.WhatsDeleteCategoryAdapter
import com.example.whatsdelete.adapter.WhatsDelteCategoryItemAdapter
import com.example.whatsdelete.api.ApiClient
import com.example.whatsdelete.listener.openOnClick
import com.example.whatsdelete.listener.setClick
import com.example.whatsdelete.modal.CategoryDetailItem
import com.example.whatsdelete.modal.Data
import com.example.whatsdelete.viewmodel.ApiDataViewModel
import com.example.whatsdelete.viewmodel.MyViewModelFactory
import com.example.whatsdelete.viewmodel.WhatsDeleteRepository

/**
 * The trending page of the status screen: the server's categories in a row, the images of the
 * chosen category (the first one at the start) in a grid.
 */
class HomeFragment : Fragment(), setClick, openOnClick {
    private var viewModel: ApiDataViewModel? = null
    private var categoryList: RecyclerView? = null
    private var itemList: RecyclerView? = null
    private var progress: ProgressBar? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        categoryList = view.findViewById(R.id.recycler)
        categoryList?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        itemList = view.findViewById(R.id.rec_category_item)
        itemList?.layoutManager = GridLayoutManager(context, 3)
        progress = view.findViewById(R.id.progress_circular)
        // The fragment's package name is the app id that the catalogue is asked for.
        val repository = WhatsDeleteRepository(ApiClient.create(requireContext()), requireContext().packageName)
        // The ViewModel is scoped to the fragment, not to its view. A new view therefore finds the
        // categories and items already loaded.
        val model = ViewModelProvider(this, MyViewModelFactory(repository))[ApiDataViewModel::class.java]
        viewModel = model
        // This also fires straight away with a cached value when the view is recreated, so the
        // first category's items are requested again.
        model.categories.observe(viewLifecycleOwner) { categories ->
            categoryList?.adapter = WhatsDeleteCategoryAdapter(requireContext(), categories, this, false)
            val first = categories.firstOrNull()
            // With no categories, no item load starts and nothing else would hide the spinner, so
            // it is hidden here.
            if (first == null) progress?.visibility = View.GONE else model.loadItems(first.getId())
        }
        model.items.observe(viewLifecycleOwner) { items ->
            progress?.visibility = View.GONE
            itemList?.adapter = WhatsDelteCategoryItemAdapter(requireContext(), items, this, true)
        }
        // Any failure, whether of the category call or the item call, ends the spinner and shows
        // the same toast.
        model.error.observe(viewLifecycleOwner) {
            progress?.visibility = View.GONE
            Toast.makeText(context, app.pnd.adshandler.R.string.st_trend_failed, Toast.LENGTH_SHORT).show()
        }
        // Only the first view asks the server for categories. Later views reuse the cached value.
        if (model.categories.value == null) {
            model.loadCategories()
        }
        return view
    }

    /**
     * isSelected is not checked, so every selection change reloads the grid.
     */
    override fun onSelectionChanged(data: Data, position: Int, isSelected: Boolean) {
        progress?.visibility = View.VISIBLE
        viewModel?.loadItems(data.getId())
    }

    /** Opens the preview with the tapped image first, then the rest of the category. */
    override fun onItemClick(view: View, imageModel: CategoryDetailItem) {
        // A tapped image is opened with no list when the items have not arrived yet.
        val images = viewModel?.items?.value.orEmpty().map { it.getImg() }
        // The tapped URL moves to the front, and other copies of it are dropped. For example,
        // items [a, b, c] with b tapped give [b, a, c].
        val list = ArrayList(listOf(imageModel.getImg()) + images.filter { it != imageModel.getImg() })
        startActivity(Intent(requireContext(), ImageActivity::class.java).putStringArrayListExtra("list", list))
    }
}
