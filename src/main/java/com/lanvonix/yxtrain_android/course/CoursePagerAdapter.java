/*
 * Supplies the course detail fragments to a ViewPager, with tab titles taken by index from a
 * separate list. The titles may arrive after construction through setTitleList.
 */
package com.lanvonix.yxtrain_android.course;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the course detail screen (chapters, introduction, comments), titled from the title
 * list for the tab bar.
 */
public class CoursePagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> mFragments;
    private List<String> mTitleList;

    public CoursePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    public void setTitleList(List<String> titleList) {
        mTitleList = titleList;
        // notifyDataSetChanged makes the pager and its tab bar read the titles again.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing title list, or one shorter than the fragment list, gives a null title for that
        // tab, for example position 3 with 3 titles.
        return mTitleList != null && position < mTitleList.size() ? mTitleList.get(position) : null;
    }
}
