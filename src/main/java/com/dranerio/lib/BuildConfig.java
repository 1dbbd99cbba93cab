package com.dranerio.lib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.cylevik.fenjian.phonelive";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 1028;

  public static final String VERSION_NAME = "1028";
}
