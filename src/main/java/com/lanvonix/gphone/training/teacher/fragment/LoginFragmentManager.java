package com.lanvonix.gphone.training.teacher.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.support.v4.app.FragmentManager;

/**
 * 处理登录模块fragment
 */

public class LoginFragmentManager extends BaseFragmentManager {
    public LoginFragmentManager(Activity act, FragmentManager fm) {
        super(act, fm);
    }
    /**
     * This login screen's fragments on the back stack. It is only changed by the two hook
     * overrides below.
     */
    private int back_count = 0;
    @Override
    public void fragmentHasAddToStack(){
        back_count++;
    }
    @Override
    public void fragmentHasRemove(){
        back_count--;
    }
    /**
     * 结束登录页面
     */
    public boolean finishLoginActivitiy(){
        return cancelRmFragment();
    }

    /**
     * 已在最底层时结束登录页面
     *
     * @return true：已经到最底层，false：还有上一个fragment
     */
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public boolean cancelRmFragment() {
        // Finishes the activity and drops fm only when no fragments are counted and an activity is
        // present. True means the activity was finished.
        boolean rt = false;
        if (activity != null && back_count == 0) {
            fm = null;
            activity.finish();
            rt = true;
        }
        return rt;
    }
}
