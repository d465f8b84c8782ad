/*
 * Holder-class singleton, created on the first getInstance, exposing the version code as a string
 * and the version name from SystemUtil; isDebug returns a fixed false.
 */
package com.lanvonix.common.utils;

public class LstBuildConfig {
    public String version = SystemUtil.getVersionCode() + "";
    public String versionName = SystemUtil.getVersionName();
    private Boolean logDebug = true;

    private LstBuildConfig() {
    }

    public static LstBuildConfig getInstance() {
        return LstBuildConfigInstance.mLstBuildConfig;
    }

    public boolean isDebug() {
        return false;
    }

    private static class LstBuildConfigInstance {
        private static final LstBuildConfig mLstBuildConfig = new LstBuildConfig();
    }
}
