// Stand-in for the Qiyu SDK's YSFOptions (no registry has the SDK), written for this project.
package com.qiyukf.unicorn.api;

public class YSFOptions {

    public static final YSFOptions DEFAULT = new YSFOptions();

    public StatusBarNotificationConfig statusBarNotificationConfig;
    public UICustomization uiCustomization;
}
