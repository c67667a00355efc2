package com.vellarex.framework;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.vellarex.framework";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  public static final String APK_DOWNLOAD_SUFFIX = "atzy_rls";
  public static final String URL = "http://www.appvendor.example/t-gj-tzy-mobile";
}
