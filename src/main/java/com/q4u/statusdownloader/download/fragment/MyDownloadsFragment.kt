/*
 * Holds a two-page ViewPager whose pages are a SavedImageStory at position 0 and a
 * SavedTrandingGallery at position 1, with tab titles taken from the adapter. newInstance stores a
 * page callback. The page listener set in onCreateView invokes it on each page change and then
 * requests a full-screen ad. applyFilter forwards a filter choice to both page fragments.
 */
package com.q4u.statusdownloader.download.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.q4u.statusdownloader.FilterWAEnum
import com.q4u.statusdownloader.R
import engine.app.adshandler.AHandler
import engine.app.analytics.EngineAnalyticsConstant

class MyDownloadsFragment : Fragment() {
    private var viewPager: ViewPager? = null
    private var pagerAdapter: PagerAdapter? = null
    private var tabLayout: TabLayout? = null

    var onPageSelected: ((Int) -> Unit)? = null


    companion object {
        /**
         * Overwritten by each newInstance call, so it holds only the most recently created
         * fragment.
         */
        private var instance: MyDownloadsFragment? = null


        fun newInstance(onPageSelected: (Int) -> Unit): MyDownloadsFragment? {
            instance = MyDownloadsFragment()
            instance?.onPageSelected = onPageSelected
            return instance
        }
    }

    fun applyFilter(filterType: FilterWAEnum) {
        // The choice reaches both tabs (the pages the adapter already holds).
        viewPager?.let {
            // instantiateItem returns the fragment already attached for that position, or adds one
            // from getItem. That add is committed by finishUpdate, so the startUpdate/finishUpdate
            // pair must bracket these calls. The casts rely on positions 0 and 1 mapping as in
            // ViewPagerAdapter.getItem.
            it.adapter?.startUpdate(it)
            (it.adapter?.instantiateItem(it, 0) as SavedImageStory).setFilter(filterType)
            (it.adapter?.instantiateItem(it, 1) as SavedTrandingGallery).setFilter(filterType)
            it.adapter?.finishUpdate(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_my_download, container, false)

        viewPager = view.findViewById<View>(R.id.pager) as ViewPager
        // The count of 2 must match the two titles and the two page fragments in ViewPagerAdapter.
        pagerAdapter = ViewPagerAdapter(childFragmentManager, 2)
        viewPager?.adapter = pagerAdapter

        tabLayout = view.findViewById<View>(R.id.tabs) as TabLayout
        // setupWithViewPager is posted, so it runs on a later main-thread pass rather than inside
        // onCreateView.
        tabLayout?.post {
            tabLayout?.setupWithViewPager(viewPager)
        }

        viewPager?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                onPageSelected?.invoke(position)

                AHandler.getInstance().showFullAds(requireActivity(), EngineAnalyticsConstant.MY_DOWNLOADS_TAB_CHANGED, "DEFAULT", false)
            }
        })

        return view
    }


    /**
     * Each adapter creates its own pair of page fragments and returns the same instance for a
     * given position on every call. Any position other than 0 gets the trending page.
     */
    class ViewPagerAdapter(fm: FragmentManager?, private val count: Int) :
        FragmentPagerAdapter(fm!!) {
        private val titles = arrayOf("Status","Trending Status")
        private val statusFragment: SavedImageStory = SavedImageStory()
        private val trendingFragment: SavedTrandingGallery = SavedTrandingGallery()

        override fun getCount(): Int {
            return count
        }

        override fun getPageTitle(position: Int): CharSequence {
            // titles has two entries, so a count above 2 would make position 2 throw here.
            return titles[position]
        }

        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> statusFragment
                else -> trendingFragment
            }
        }
    }

}
