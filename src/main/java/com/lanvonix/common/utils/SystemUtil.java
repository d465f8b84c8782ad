/*
 * Reads the version code and name from the package manager's record for the running app's own
 * package, falling back to 0 or an empty name when that lookup fails.
 */
package com.lanvonix.common.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lanvonix.common.application.LstApplication;

/**
 * The installed version of the app.
 */
public class SystemUtil {

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo() {
        try {
            // Flags 0 asks only for the basic package record; NameNotFoundException turns into
            // null, which both getters map to their fallback value.
            return LstApplication.getContext().getPackageManager().getPackageInfo(LstApplication.getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
