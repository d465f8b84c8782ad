package com.lanvonix.gphone.training.teacher.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanvonix.gphone.training.teacher.fragment.MessageReadFragment;
import com.lanvonix.gphone.training.teacher.fragment.MessageUnReadFragment;

/**
 * The two private-message pages: unread (0) and read (1). getItem returns the same page objects
 * each time, so callers can refresh the page shown.
 */
public class MessageAdapter extends FragmentPagerAdapter {

    private final Fragment[] fragments = {new MessageUnReadFragment(), new MessageReadFragment()};

    public MessageAdapter(FragmentManager fm) {
        super(fm);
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
