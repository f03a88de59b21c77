/*
 * Wraps a binding's root as a RecyclerView row and hands each bound item, its adapter position and
 * the binding to the callback.
 */
package com.application.appsrc.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class BaseViewHolder<T>(val binding: ViewBinding?, val bindCallback: ((item: T, position: Int, binding: ViewBinding?) -> Unit)?) :
    RecyclerView.ViewHolder(binding?.root!!) {

    fun bind(item: T) {
        bindCallback?.invoke(item, adapterPosition, binding)
    }
}
