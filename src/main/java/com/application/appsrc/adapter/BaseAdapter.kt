/*
 * A generic RecyclerView adapter with no row logic of its own: callers plug in lambdas for view
 * type, binding creation, row binding and filtering, and each RecyclerView callback forwards to
 * them. When a lambda or the list is unset it falls back to view type 0, zero items or a null
 * filter.
 */
package com.application.appsrc.adapter

import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class BaseAdapter<T : Any> : RecyclerView.Adapter<BaseViewHolder<T>>(), Filterable {

    var items: List<T>? = null
    var bindCallback: ((item: T, position: Int, binding: ViewBinding?) -> Unit)? = null
    /**
     * Must be set before the list creates rows, because BaseViewHolder unwraps the binding's root
     * with !! and throws on a null binding.
     */
    var viewBindingFactory: ((parent: ViewGroup?, viewType: Int) -> ViewBinding)? = null
    var viewTypeProvider: ((position: Int) -> Int)? = null
    var filterProvider: (() -> Filter?)? = null

    override fun getFilter(): Filter? {
        return filterProvider?.invoke()
    }

    override fun getItemViewType(position: Int): Int {
        return viewTypeProvider?.invoke(position) ?: 0
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
        val binding = viewBindingFactory?.invoke(parent, viewType)
        return BaseViewHolder(binding, bindCallback)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        // Binding goes through holder.bind, which passes the holder's adapter position to
        // bindCallback, not this position argument.
        items?.get(position)?.let { holder.bind(it) }
    }

    override fun getItemCount(): Int {
        return items?.count() ?: 0
    }
}
