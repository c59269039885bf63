package com.dravalix.scs.scscommunicationsdk;

public final class BuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.dravalix.scs.scscommunicationsdk";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
}
