package com.lanvonix.gphone.training.teacher;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean LOG_DEBUG = false;
  public static final String APPLICATION_ID = "com.lanvonix.gphone.training.teacher";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "others";
  public static final int VERSION_CODE = 39;
  public static final String VERSION_NAME = "3.0.1";
}
