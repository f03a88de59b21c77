/*
 * Loads image paths with Glide into circular image views inflated from stack_item, showing only
 * the first entries of the given list.
 */
package com.example.whatsdelete.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.whatsdelete.utils.CircleImageView
import com.elrinex.wastatustranding.R

class ImageStackAdapter(val context: Context, val items:ArrayList<String>):RecyclerView.Adapter<ImageStackAdapter.ViewHolder>() {

   class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val stackImage=itemView.findViewById<CircleImageView>(R.id.statck_img)
    }

    /**
     * Caps the count at six: a list of 9 shows positions 0 to 5, a list of 4 shows all 4, and an
     * empty list shows nothing.
     */
    override fun getItemCount(): Int {
        return if (items.size<=6){
            items.size
        }else{
            6
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Log.d("TAG", "onBindViewHolder: "+items[position])
        Glide.with(context).load(items[position]).into(holder.stackImage)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated with a null parent, so the inflater applies no layout params from the item's
        // root element.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.stack_item,null)
        return ImageStackAdapter.ViewHolder(view)
    }
}
