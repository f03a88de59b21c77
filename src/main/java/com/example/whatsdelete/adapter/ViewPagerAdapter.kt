package com.example.whatsdelete.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.elrinex.wastatustranding.R
import java.util.Objects

class ViewPagerAdapter(private val context: Context, private val imageList: List<String>) :
    PagerAdapter() {
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The key object for a page is the page view itself, returned by instantiateItem, so the
        // match is by identity.
        return view === `object` as RelativeLayout
    }

    @Override
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // on below line removing
        // the view from our container.
        container.removeView(`object` as RelativeLayout)
    }

    /**
     * One page per path; an empty list shows no pages.
     */
    override fun getCount(): Int {
        return imageList.size
    }

    @Override
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Layout Inflater is use to inflate
        // our custom layout file.
        val mLayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing the container with attachToRoot false gives the page the container's layout
        // params without adding it; it is added once below.
        val itemView: View = mLayoutInflater.inflate(R.layout.image_slider_item, container, false)

        // on below line initializing our image view.
        val imageView: ImageView = itemView.findViewById<View>(R.id.idIVImage) as ImageView

        // loading the image at this position
        // into our image view on below line.
        Glide.with(context).load(imageList[position]).into(imageView)

        // on below line adding this item to
        // our container on below line.
        Objects.requireNonNull(container)
        // The same view is added here and returned as the key, which isViewFromObject and
        // destroyItem both rely on.
        container.addView(itemView)

        // on below line we are returning item view.
        return itemView
    }

}
