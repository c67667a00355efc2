/*
 * Gives the warnings ViewPager one fragment per page from the list passed in, by position. Page
 * order and count follow that list exactly as the host built it.
 */
package com.vellarex.tzy_dk.ui.fragments.publicpinion.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the warnings tab, one list fragment per level; the tabs get their custom views from
 * TabWarnFragment.
 */
public class WarnPageAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public WarnPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list means no pages.
        return mFragments == null ? 0 : mFragments.size();
    }
}
