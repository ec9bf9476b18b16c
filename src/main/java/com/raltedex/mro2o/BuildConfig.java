package com.raltedex.mro2o;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.raltedex.youxi.buyer";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "www_shop_example";
    public static final int VERSION_CODE = 14;
    public static final String VERSION_NAME = "1.14";
    public static final String SHARE_SDK_KEY = "YOUR_SHARE_SDK_KEY";
    public static final String STAT_KEY = "YOUR_STAT_KEY";
    public static final String APP_CHANNEL = "raltedex";
}
