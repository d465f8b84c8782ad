/*
 * Reads the active network from the system's connectivity service. Both checks treat a missing
 * service or a missing active network as no connection.
 */
package com.lanvonix.gphone.training.teacher.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanvonix.gphone.training.teacher.LanvonixApplication;

public class NetWorkTypeUtils {

    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) LanvonixApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** True when there is NO usable network: every caller shows its "no network" message on true. */
    public static boolean isNetAvailable() {
        NetworkInfo info = activeNetwork();
        // Only a network that is connected counts as usable; one that is still connecting does
        // not.
        return info == null || !info.isConnected();
    }

    public static boolean isWifi() {
        NetworkInfo info = activeNetwork();
        // Only connected Wi-Fi gives true; mobile data or no network gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
