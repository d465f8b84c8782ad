package com.lanvonix.yxtrain_android.activity;

import android.app.Activity;
import android.content.Intent;

import com.lanvonix.yxtrain_android.MainActivity;
import com.lanvonix.yxtrain_android.newMainPage.MainActivity_17;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the open screens (each BaseActivity adds itself on create and leaves on destroy), so
 * that logout, token expiry or a project switch can close them all.
 */
public class ActsManager {
    private static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void destoryActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every open screen of the stack and empties it, except a screen that a link opened
     * (the welcome screen started by a scanned code or a web page): it clears the others as it
     * starts and goes on to sign in with the link's token.
     */
    public static void destory() {
        List<Activity> open = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : open) {
            Intent intent = activity.getIntent();
            if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
                activities.add(activity);
            } else if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static void destoryAllActivity() {
        destory();
    }

    /**
     * Closes the QR login screen once the scanned login has gone through.
     */
    public static void destoryZxingCodeLoginActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().getSimpleName().equals("ZxingCodeLoginActivity")) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * True while one of the main screens (old or 2017) is open.
     */
    public static boolean hasMainActivity() {
        for (Activity activity : activities) {
            if (activity instanceof MainActivity || activity instanceof MainActivity_17) {
                return true;
            }
        }
        return false;
    }
}
