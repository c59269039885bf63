package com.zendeto.androidlelibrary;

public final class BuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.zendeto.androidlelibrary";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final boolean IS_SDK = true;
  public static final String SCS_KEY = "YOUR_SCS_KEY";
  public static final boolean IS_FFMB_PARA_SET = false;
  public static final boolean IS_FIRMWARE_WITHOUT_ZERO = false;
  public static final boolean IS_IFSA_SDK = false;
  public static final boolean IS_TESTMODE = false;
}
