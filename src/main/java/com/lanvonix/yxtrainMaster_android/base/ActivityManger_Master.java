package com.lanvonix.yxtrainMaster_android.base;

import android.app.Activity;

import com.lanvonix.yxtrainMaster_android.main.ui.activity.MainActivity_Master;

import java.util.ArrayList;

/**
 * Stack of the open MasterBaseActivity screens: each adds itself in onCreate and leaves in
 * onDestroy. The last one added is the top.
 */
public class ActivityManger_Master {

    private static ArrayList<Activity> mActivityList = new ArrayList<>();

    public static void addActicity(Activity activity) {
        mActivityList.add(activity);
    }

    public static void destoryActivity(Activity activity) {
        mActivityList.remove(activity);
    }

    /**
     * Finishes every screen in the stack and empties it.
     */
    public static void destoryAll() {
        ArrayList<Activity> list = new ArrayList<>(mActivityList);
        mActivityList.clear();
        for (Activity activity : list) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Returns the screen added last, or null when none is open.
     */
    public static Activity getTopActivity() {
        if (mActivityList.isEmpty()) {
            return null;
        }
        return mActivityList.get(mActivityList.size() - 1);
    }

    public static boolean hasMainActivity() {
        for (Activity activity : mActivityList) {
            if (activity instanceof MainActivity_Master) {
                return true;
            }
        }
        return false;
    }
}
