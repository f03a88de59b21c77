/*
 * Common base type, so one adapter can hold both app rows and ad rows.
 */
package com.tools.batch.adapter.viewholders

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class RecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
