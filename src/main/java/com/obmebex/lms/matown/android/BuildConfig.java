package com.obmebex.lms.matown.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obmebex.lms.matown.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "baiduAlipayApp";
  public static final int VERSION_CODE = 57;
  public static final String VERSION_NAME = "2.5.1.57";
  // Fields from product flavor: baiduAlipayApp
  public static final boolean REQUIRE_DOWNLOAD = true;
  public static final boolean REQUIRE_PAYMENT = true;
  public static final boolean SHOW_SPLASH = true;
  public static final String ASSET_PATH = "";
  public static final String CHANNEL = "BAU";
  public static final String LICENSING = "none";
  public static final String FLAVOR_channel = "baidu";
  public static final String FLAVOR_mode = "app";
  public static final String FLAVOR_payment = "alipay";
}
