/*
 * Passes error messages straight to Log.e, keeping the caller's tag.
 */
package com.lanvonix.common.utils;

import android.util.Log;

/**
 * Logs through android.util.Log.
 */
public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
