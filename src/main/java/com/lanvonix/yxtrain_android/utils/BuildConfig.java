package com.lanvonix.yxtrain_android.utils;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.lanvonix.gphone.training.teacher";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "lanvonix_com";
  public static final int VERSION_CODE = 15;
  public static final String VERSION_NAME = "2.0";
  public static final boolean LOG_DEBUG = true;
  public static final String LANVONIX_PCODE = "010110000";
  public static final boolean LANVONIX_DEBUG = false;
  public static final boolean LANVONIX_ERROR_CATCH = false;
  public static final boolean LANVONIX_ANALYLAYOUTHIERARCHY = false;
  public static final boolean LANVONIX_FORTEST = false;
}
