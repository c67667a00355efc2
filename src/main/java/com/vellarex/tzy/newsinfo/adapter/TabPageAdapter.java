/*
 * Serves ViewPager pages from a caller-supplied fragment list kept by reference, returning the
 * fragment at each position.
 */
package com.vellarex.tzy.newsinfo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager pages from a fixed list of fragments; the hosts name the tabs themselves.
 */
public class TabPageAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public TabPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives no pages. getItem indexes the list directly, so positions must be
        // below this count.
        return mFragments == null ? 0 : mFragments.size();
    }
}
