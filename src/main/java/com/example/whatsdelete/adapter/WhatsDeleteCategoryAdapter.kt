/*
 * Lists Data categories, each with a name and a Picasso-loaded icon, and highlights the row at
 * selectedPosition. It starts at 0, so the first row is highlighted before any tap. A tap moves
 * the selection and calls notifyDataSetChanged, so every row rebinds and the old highlight clears.
 * The item, its position and the multiSelect flag are then reported to the listener.
 */
package com.example.whatsdelete.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.whatsdelete.listener.setClick
import com.example.whatsdelete.modal.Data
import com.elrinex.wastatustranding.R
import com.squareup.picasso.Picasso

class WhatsDeleteCategoryAdapter(
    var context: Context,
    val items:List<Data>,
    var listener: setClick,
    var multiSelect: Boolean
) :
    RecyclerView.Adapter<WhatsDeleteCategoryAdapter.ViewHolder>() {
        /**
         * A value outside 0 until items.size leaves every row unhighlighted.
         */
        var selectedPosition: Int? = 0

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView = itemView.findViewById<TextView>(R.id.category_name)
        val iconView = itemView.findViewById<ImageView>(R.id.category_image)
        val selectionView = itemView.findViewById<RelativeLayout>(R.id.rv_select)
    }

    override fun getItemCount(): Int {
        Log.d("TAG", "getItemCount: ${items.size}")
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Log.d("TAG", "onBindViewHolder: ")
        val item = items[position]

        holder.titleView.setText(item.getName())
        Picasso.get().load(item.getImage()).into(holder.iconView)
        holder.itemView.setOnClickListener {
            selectedPosition=position
            notifyDataSetChanged()
            // Runs after the selection and redraw are requested, so the listener sees the new
            // selectedPosition.
            listener.onSelectionChanged(item,position,multiSelect)
        }
        // Both branches set a background; otherwise a recycled holder would keep the previous
        // row's highlight.
        if (selectedPosition == position){
            holder.selectionView.setBackground(context.resources.getDrawable(R.drawable.active_bg,null))
        }else{
            holder.selectionView.setBackground(context.resources.getDrawable(R.drawable.category_rectangle,null))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.category_item,null)
        return  ViewHolder(view)
    }
}
