// Stand-in for the Umeng analytics SDK's MobclickAgent (no registry has the SDK, and its service
// can't be reached), written for this project: page and session events go to the log only.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public static void onPageStart(String pageName) {
        Log.d(TAG, "page start " + pageName);
    }

    public static void onPageEnd(String pageName) {
        Log.d(TAG, "page end " + pageName);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + (context == null ? null : context.getClass().getSimpleName()));
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + (context == null ? null : context.getClass().getSimpleName()));
    }
}
