/*
 * Hosts an image preview screen. onCreate copies the "list" string-array extra from the launching
 * intent into imagePaths. Only when that list is present does it place an ImagePreviewFragment in
 * frame_container, handing the same list on under the "list" argument key. It then makes an
 * AHandler call with this activity.
 */
package com.example.whatsdelete.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.example.whatsdelete.fragments.ImagePreviewFragment
import com.elrinex.wastatustranding.R
import engine.app.adshandler.AHandler
import engine.app.analytics.EngineAnalyticsConstant

class ImageActivity : AppCompatActivity() {
    var imagePaths: ArrayList<String>? = ArrayList<String>()
    /**
     * imagePaths must already be set, because the bundle takes its current value; replace removes
     * any fragment already in the container.
     */
    fun showFragment(frameLayout: Int, baseFragment: Fragment, tag: String?) {
        val bundle = Bundle()
        bundle.putStringArrayList("list", imagePaths)
        baseFragment.arguments = bundle
        supportFragmentManager.beginTransaction().replace(
            frameLayout,
            baseFragment, tag
        )
            .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_preview)

        val myIntent: Intent? = intent
        imagePaths = if (myIntent != null) {
            myIntent.getStringArrayListExtra("list")
        } else {
            null
        }
        // When the extra is missing, no fragment is added and the container stays empty.
        if (imagePaths != null) {
            showFragment(
                R.id.frame_container, ImagePreviewFragment(),
                ImagePreviewFragment::class.java.name
            )
        }

        AHandler.h0().i1(
            this,
            EngineAnalyticsConstant.a.g0(), "DEFAULT", false
        )

    }
}
