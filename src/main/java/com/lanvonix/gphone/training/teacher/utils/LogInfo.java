package com.lanvonix.gphone.training.teacher.utils;

/**
 * The app's debug log; it writes through the base library's switchable log.
 */
public class LogInfo {

    public static void log(String msg) {
        com.lanvonix.basecore.utils.LogInfo.log("LogInfo", msg);
    }

    public static void log(String tag, String msg) {
        com.lanvonix.basecore.utils.LogInfo.log(tag, msg);
    }
}
