package com.obmebex.lib.payment;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obmebex.lib.payment";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "alipay";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // Fields from build type: release
  public static final String SERVER_ROOT = System.getProperty("matown.server", "https://api.payments.example") + "/payment/";
}
