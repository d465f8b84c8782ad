// Stand-in for the Qiyu customer-service SDK's Unicorn (no registry has the SDK, and its service
// can't be reached), written for this project: it keeps the user the app hands it; opening the service page only logs the request.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.util.Log;

public class Unicorn {

    private static final String TAG = "Unicorn";

    private static YSFUserInfo userInfo;

    public static boolean init(Context context, String appKey, YSFOptions options, UnicornImageLoader imageLoader) {
        Log.i(TAG, "initialized with key " + appKey);
        return true;
    }

    public static boolean setUserInfo(YSFUserInfo userInfo) {
        Unicorn.userInfo = userInfo;
        return true;
    }

    public static void logout() {
        userInfo = null;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Log.i(TAG, "customer service \"" + title + "\" requested from " + (source == null ? null : source.uri)
                + " by " + (userInfo == null ? null : userInfo.userId) + " (no customer service here)");
    }
}
