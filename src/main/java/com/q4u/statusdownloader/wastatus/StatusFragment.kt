/*
 * Shows a tabbed pager whose pages come from StoryViewPagerAdapter, with a TabLayout bound to that
 * pager. The host builds it through create, which stores a page-change callback; every page
 * selection goes to that callback and also requests a full-screen ad. The host's filter choice
 * reaches the first page through applyFilter, which acts only while page 0 is current. The view
 * pager only exists after onCreateView has run, so filter calls made before that do nothing.
 */
package com.q4u.statusdownloader.wastatus

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.q4u.statusdownloader.FilterWAEnum
import com.q4u.statusdownloader.R
import com.q4u.statusdownloader.preference.MediaPreferences
import engine.app.adshandler.AHandler
import engine.app.analytics.EngineAnalyticsConstant

class StatusFragment : Fragment() {

    /**
     * Null until onCreateView runs, which turns applyFilter into a no-op before then.
     */
    private var viewPager: ViewPager? = null
    private var preferences: MediaPreferences? = null
    /**
     * Set only by create and held in a plain field rather than the arguments, so only the instance
     * returned there carries the callback.
     */
    private var pageSelectedListener: ((Int) -> Unit)? = null
    private var tabLayout: TabLayout? = null
    private var secondPageActive = false


    /**
     * Asks the pager adapter for its position-0 item and casts it to WAStatusFragment to pass the
     * filter on; when another page is showing, the call is dropped.
     */
    fun applyFilter(filterType: FilterWAEnum) {
        viewPager?.let {
            if (it.currentItem == 0) {
                val statusFragment = it.adapter?.instantiateItem(it, 0) as WAStatusFragment
                statusFragment.setFilter(filterType)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_status, container, false)
        viewPager = view.findViewById(R.id.pager)
        tabLayout = view.findViewById(R.id.tabs)
        preferences = MediaPreferences(activity)
        val adapter = StoryViewPagerAdapter(childFragmentManager)
        viewPager?.adapter = adapter
        // Posting defers the binding until the tab layout has a pass on the UI thread, after the
        // adapter above is already set, since the tabs are built from the adapter.
        tabLayout?.post { setupTabs() }
        viewPager?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                println("onscrool 1 gfhafHga $position")
                // The position here is the leftmost visible page, so a swipe from 0 toward 1 keeps
                // reporting 0 until page 1 is fully in place.
                secondPageActive = position == 1
            }

            override fun onPageSelected(position: Int) {
                // StatusActivity uses this to show the filter button only on page 0.
                pageSelectedListener?.invoke(position)
                AHandler.getInstance().showFullAds(requireActivity(), EngineAnalyticsConstant.statusPageSelected, "DEFAULT", false)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
            return view

    }

    private fun setupTabs() {
        tabLayout?.setupWithViewPager(viewPager)
    }

    companion object {
        private var instance: StatusFragment? = null

        fun create(onPageSelected: (Int) -> Unit): StatusFragment? {
            instance = StatusFragment()
            instance?.pageSelectedListener = onPageSelected
            return instance
        }
    }

}
