/*
 * Backs a two-tab pager. The page count and titles come from the titles array, while getItem
 * builds a ChatFragment for position 0, a MediaFragment for position 1, and returns null for any
 * other position. The array length and the switch must therefore stay in step.
 */
package com.developer.whatsdelete.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.developer.whatsdelete.fragment.ChatFragment;
import com.developer.whatsdelete.fragment.MediaFragment;

public class ChatViewPagerAdapter extends FragmentPagerAdapter {

    public String[] titles;

    public ChatViewPagerAdapter(@NonNull FragmentManager fm, String[] titles) {
        super(fm);
        this.titles=titles;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        switch (position){
            case 0:
                return new ChatFragment();
            case 1:
                return new MediaFragment();

        }

        return null;
    }
}
