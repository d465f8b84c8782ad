// Replacement for LogInfo of the unserved utility library com.rongcheng.frc.androidlib, written
// for this project from its callers: debug logging over android.util.Log, one tag per method.
package com.rongcheng.frc.androidlib.utils;

import android.util.Log;

public class LogInfo {

    private static final String TAG = "LogInfo";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void err(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void frc(String msg) {
        Log.d("frc", String.valueOf(msg));
    }

    public static void lzx(String msg) {
        Log.d("lzx", String.valueOf(msg));
    }
}
