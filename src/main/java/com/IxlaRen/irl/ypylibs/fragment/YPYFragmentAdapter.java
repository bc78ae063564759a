/*
 * ViewPager adapter whose page at position i is the fragment at index i of the list it was given.
 * The page count follows that list's size.
 */
package com.IxlaRen.irl.ypylibs.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages over a fixed list of fragments.
 */
public class YPYFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Held as given, not copied.
     */
    private final ArrayList<Fragment> fragments;

    public YPYFragmentAdapter(FragmentManager manager, ArrayList<Fragment> fragments) {
        super(manager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
