/*
 * Shows CategoryDetailItem entries as a Picasso-loaded thumbnail with a download count beside it.
 * Taps are forwarded to the openOnClick listener. Both the thumbnail and the bottom image report
 * the same item, and each passes the tapped view, so the listener can tell which one was pressed.
 */
package com.example.whatsdelete.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.whatsdelete.listener.openOnClick
import com.example.whatsdelete.modal.CategoryDetailItem
import com.elrinex.wastatustranding.R
import com.squareup.picasso.Picasso

class WhatsDelteCategoryItemAdapter(
    var context: Context,
    val items: List<CategoryDetailItem>?,
    var listener: openOnClick,
    var showDetails: Boolean
) :
    RecyclerView.Adapter<WhatsDelteCategoryItemAdapter.ViewHolder>() {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnailView = itemView.findViewById<ImageView>(R.id.category_item_img)
        val downloadCountView = itemView.findViewById<TextView>(R.id.download_count)
        val bottomView = itemView.findViewById<ImageView>(R.id.rl_bottom)
    }

    override fun getItemCount(): Int {
        Log.d("TAG", "getItemCount: ${items?.size}")

        // A null items list makes !! throw a NullPointerException here, so callers must supply a
        // non-null list.
        return items?.size!!
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Log.d("TAG", "onBindViewHolder: ")
        // item can be null only when items is null, and getItemCount throws first in that case.
        val item = items?.get(position)

        Picasso.get().load(item?.getImg()).into(holder.thumbnailView)
        holder.thumbnailView.setOnClickListener {
            if (item != null) {
                listener.onItemClick(it,item)
            }
        }
        holder.bottomView.setOnClickListener {
            if (item != null) {
                listener.onItemClick(it,item)
            }
        }
        holder.downloadCountView.setText(item?.getCount())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated with a null parent, so the item root's layout params are not applied by the
        // inflater.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.data_item, null)
        return ViewHolder(view)
    }
}
