package com.q4u.statusdownloader.wastatus

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.example.whatsdelete.fragments.HomeFragment

/**
 * The two pages of the status screen: 0 = the statuses of WhatsApp's status folder
 * (WAStatusFragment), 1 = the trending catalogue.
 */
class StoryViewPagerAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val titles = arrayOf("Recent Status", "Trending")

    override fun getCount(): Int {
        return titles.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> WAStatusFragment()
            else -> HomeFragment()
        }
    }
}
