package com.lanvonix.basecore.utils;

import android.util.Log;

/**
 * Debug log that writes only while debugging is switched on.
 */
public class LogInfo {
    private static boolean isDebug = false;

    public static void setIsDebug(boolean debug) {
        isDebug = debug;
    }

    public static void log(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
