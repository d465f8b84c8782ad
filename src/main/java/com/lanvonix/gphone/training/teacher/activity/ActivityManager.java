package com.lanvonix.gphone.training.teacher.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open screens. LanvonixJumpBaseActivity and LanvonixBaseActivity add each screen in
 * onCreate and remove it in onDestroy; the destory* methods finish the screens they name.
 */
public class ActivityManager {

    private static final List<Activity> activities = new ArrayList<Activity>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every screen, the main screen included.
     */
    public static void destory() {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    /**
     * Finishes every screen except the current main screen, which calls this itself when it
     * opens and when a push brings it back to the home tab.
     */
    public static void destoryAllActivity() {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (activity != MainActivity.getInstance()) {
                destoryActivity(activity);
            }
        }
    }

    public static void destoryActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            activity.finish();
        }
    }

    public static void destoryWebviewActivity() {
        destoryActivity(LanvonixWebViewActivity.class);
    }

    public static void destoryProjectRecordVideoActivity() {
        destoryActivity(ProjectRecordVideoActivity.class);
    }

    public static void destorySelectProjectActivity() {
        destoryActivity(SelectProjectActivity.class);
    }

    public static void destoryZuoYeActivity() {
        destoryActivity(ZuoyeListActivity.class);
    }

    public static boolean isExistProjectRecordVideoActivity() {
        return isExist(ProjectRecordVideoActivity.class);
    }

    public static boolean isExistWelcomeActivity() {
        return isExist(WelcomeActivity.class);
    }

    private static void destoryActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (cls.isInstance(activity)) {
                destoryActivity(activity);
            }
        }
    }

    private static boolean isExist(Class<?> cls) {
        for (Activity activity : activities) {
            if (cls.isInstance(activity) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }
}
