/*
 * Feeds a view pager from public fields: getCount returns the count field, and getItem returns
 * tentativeFragment for position 1 and fixUpdateFragment for every other position, so these fields
 * must be assigned before the pager asks for pages.
 */
package com.q4u.software.versionservice.app;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.q4u.software.versionservice.app.fragment.FixUpdateFragment;
import com.q4u.software.versionservice.app.fragment.TentativeFragment;

public class TabsPageAdapter extends FragmentStatePagerAdapter {

    public TentativeFragment tentativeFragment;
    public FixUpdateFragment fixUpdateFragment;


    public int count;

    @Override
    public int getCount() {
        return count;
    }


    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1:
                return tentativeFragment;
        }

        return fixUpdateFragment;
    }

    protected TabsPageAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

}
