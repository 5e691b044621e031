/*
 * Keeps the pager's tabs in two parallel lists, fragments and titles, so getItem, getPageTitle and
 * getCount all answer from the same position.
 */
package com.prisazo.sandeshepaper.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's tabs: one fragment per tab, titled for the TabLayout.
 */
public class TabAdapter extends FragmentStatePagerAdapter {
    /**
     * Index i here and in mFragmentTitleList describe the same tab. addFragment is the only place
     * either list grows, so the two stay the same length.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public TabAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }
}
