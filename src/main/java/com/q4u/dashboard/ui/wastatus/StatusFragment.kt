/*
 * Shows a two-page ViewPager of status lists under a TabLayout, with pages supplied by
 * StoryViewPagerAdapter. The tabs are linked to the pager in a posted setupTabs call. A
 * page-change listener shows a full-screen ad on every page selection, moves the single tab icon
 * to the selected tab, and keeps secondPageActive in step with swipes.
 */
package com.q4u.dashboard.ui.wastatus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.q4u.statusdownloader.R
import com.q4u.statusdownloader.preference.MediaPreferences
import com.q4u.statusdownloader.wastatus.StoryViewPagerAdapter
import engine.app.adshandler.AHandler
import engine.app.analytics.EngineAnalyticsConstant

class StatusFragment : Fragment() {
    private var pager: ViewPager? = null
    private var tabs:TabLayout? = null
    /**
     * True while the scroll callback reports position 1. It is written only in onPageScrolled and
     * starts false.
     */
    private var secondPageActive: Boolean = false

    private var mediaPreferences: MediaPreferences? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view: View = inflater.inflate(R.layout.fragment_status, container, false)
        pager = view.findViewById(R.id.pager)
        tabs = view.findViewById(R.id.tabs)
        mediaPreferences = MediaPreferences(activity)
        val adapter: StoryViewPagerAdapter = StoryViewPagerAdapter(childFragmentManager)
        pager!!.adapter = adapter
        // Posted so that setupWithViewPager runs after the adapter is set and the tab view is
        // attached. setupTabs also gives the first tab its icon, because onPageSelected does not
        // fire for the page shown at start.
        tabs!!.post{ setupTabs()}
        pager!!.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(position: Int) {}
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                println("onscrool 1 gfhafHga $position",)
                // onPageScrolled reports the leftmost visible page. In a swipe from page 0 to page
                // 1 the position stays 0 until page 1 settles, so the flag turns true only then.
                secondPageActive = position == 1  // update the flag as the user swipes the viewpager
            }

            override fun onPageSelected(position: Int) {
                AHandler.getInstance().showFullAds(requireActivity(), EngineAnalyticsConstant.statusTabSelectedEvent(), "DEFAULT", false)
                // Only one tab carries an icon at a time. Any position other than 0 or 1 leaves
                // both icons as they were.
                when(position){
                    0->{
                        tabs!!.getTabAt(0)?.setIcon(R.drawable.ic_recent_status_tab_icon)
                        tabs!!.getTabAt(1)?.setIcon(null)
                    }
                    1->{
                        tabs!!.getTabAt(1)?.setIcon(R.drawable.ic_tranding_tab_icon)
                        tabs!!.getTabAt(0)?.setIcon(null)
                    }
                }
            }
        })
        return view
    }

    /**
     * Attaches the tabs to the pager and sets the icon of the first tab.
     */
    private fun setupTabs() {
        tabs!!.setupWithViewPager(pager)
        tabs!!.getTabAt(0)?.setIcon(R.drawable.ic_recent_status_tab_icon)
    }
}
