/*
 * Passes the activity and fragment manager to BaseFragmentManager and gives its three hooks no
 * behavior: both stack callbacks are empty and cancelRmFragment returns false.
 */
package com.lanvonix.gphone.training.teacher.fragment;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

public class MyFragmentMananger extends BaseFragmentManager {

    public MyFragmentMananger(Activity activity, FragmentManager fm) {
        super(activity, fm);
    }

    @Override
    public void fragmentHasAddToStack() {

    }

    @Override
    public void fragmentHasRemove() {

    }

    @Override
    public boolean cancelRmFragment() {
        return false;
    }

}
