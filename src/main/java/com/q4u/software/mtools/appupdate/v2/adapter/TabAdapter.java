/*
 * Supplies pages to a fragment pager: getCount returns the public count field, which starts at 0,
 * and getItem builds a new HomeFragment for position 0 and returns null for any other position.
 */
package com.q4u.software.mtools.appupdate.v2.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.q4u.software.mtools.appupdate.v2.fragments.HomeFragment;

public class TabAdapter extends FragmentPagerAdapter {

    /**
     * Nothing in this class assigns it, so the pager has no pages until a caller sets it.
     */
    public int count;

    protected TabAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return new HomeFragment();
        }
        return null;
    }
}
