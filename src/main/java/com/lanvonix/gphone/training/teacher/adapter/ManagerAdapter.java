/*
 * Supplies a fixed pair of fragments for a task's learner lists, both built once in the
 * constructor with the same pid.
 */
package com.lanvonix.gphone.training.teacher.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanvonix.gphone.training.teacher.fragment.ManagerDoneFragment;
import com.lanvonix.gphone.training.teacher.fragment.ManagerUnDoneFragment;

/**
 * The two pages of a task's progress: learners who finished (0) and who did not (1).
 */
public class ManagerAdapter extends FragmentPagerAdapter {

    private final Fragment[] fragments;

    public ManagerAdapter(FragmentManager fm, String pid) {
        super(fm);
        // getItem returns these same two objects every time, so pid stays fixed for the adapter's
        // life; any index other than 0 or 1 throws ArrayIndexOutOfBoundsException.
        fragments = new Fragment[]{new ManagerDoneFragment(pid), new ManagerUnDoneFragment(pid)};
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
