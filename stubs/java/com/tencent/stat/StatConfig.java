// Stand-in for Tencent MTA's StatConfig (no registry has the SDK), written for this project: keeps
// the settings the app makes.
package com.tencent.stat;

public class StatConfig {

    static int sessionTimeoutMillis = 30000;
    static boolean autoExceptionCaught = true;
    static boolean enableSmartReporting = true;
    static int sendPeriodMinutes = 1440;
    static StatReportStrategy statSendStrategy = StatReportStrategy.APP_LAUNCH;

    public static void setSessionTimoutMillis(int millis) {
        sessionTimeoutMillis = millis;
    }

    public static void setAutoExceptionCaught(boolean enabled) {
        autoExceptionCaught = enabled;
    }

    public static void setEnableSmartReporting(boolean enabled) {
        enableSmartReporting = enabled;
    }

    public static void setSendPeriodMinutes(int minutes) {
        sendPeriodMinutes = minutes;
    }

    public static void setStatSendStrategy(StatReportStrategy strategy) {
        statSendStrategy = strategy;
    }
}
