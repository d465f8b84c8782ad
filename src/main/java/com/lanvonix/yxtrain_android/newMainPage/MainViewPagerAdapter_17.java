/*
 * Serves a list of fragments to a ViewPager, one page per list entry in list order.
 */
package com.lanvonix.yxtrain_android.newMainPage;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of MainActivity_17 (learning, message, me); the tabs are drawn by the activity itself.
 */
public class MainViewPagerAdapter_17 extends FragmentPagerAdapter {
    /**
     * Holds the caller's list itself, not a copy; getItem throws for a position outside it.
     */
    private ArrayList<Fragment> mFragments;

    public MainViewPagerAdapter_17(FragmentManager fm, Activity activity, ArrayList<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of a NullPointerException.
        return mFragments == null ? 0 : mFragments.size();
    }
}
