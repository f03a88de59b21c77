/*
 * Row holder that fills the adsRect container with an ad view from AHandler.
 */
package com.tools.batch.adapter.viewholders

import android.app.Activity
import android.view.View
import android.widget.LinearLayout

import com.tools.batch.R

import engine.app.adshandler.AHandler

class AdsViewHolder(itemView: View, activity: Activity?) : RecyclerViewHolder(itemView) {

    private val adsContainer: LinearLayout? = itemView.findViewById(R.id.adsRect)
    private val activity:Activity?=activity

    /**
     * Existing children are removed first, so a recycled row never stacks two ads; with no
     * activity nothing happens.
     */
    fun loadAd(screenAd: String) {
        activity?.let {
            adsContainer?.removeAllViews()
            adsContainer?.addView(AHandler.getInstance().getAdView(it, "Pending_AppList"))
        }
    }
}
