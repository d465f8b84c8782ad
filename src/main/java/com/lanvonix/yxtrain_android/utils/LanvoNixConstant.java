package com.lanvonix.yxtrain_android.utils;

import android.os.Build;
import android.provider.Settings;

import com.lanvonix.common.application.LstApplication;

/**
 * Facts of this device and app that the upgrade check reports.
 */
public class LanvoNixConstant {
    public static final String DEVICEID = Settings.Secure.getString(LstApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    public static final String BRAND = Build.BRAND;
    public static final String VERSION = Utils.getAppVersion(LstApplication.getContext());
}
