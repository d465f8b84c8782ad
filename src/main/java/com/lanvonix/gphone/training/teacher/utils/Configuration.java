package com.lanvonix.gphone.training.teacher.utils;

import com.lanvonix.gphone.training.teacher.BuildConfig;

/**
 * Start-up switches, taken from the build.
 */
public class Configuration {

    /** Debug log on: debug builds only. */
    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    /** Crashes are written to the crash log (sent with a feedback) in release builds. */
    public static boolean isErrorCatch() {
        return !BuildConfig.DEBUG;
    }
}
