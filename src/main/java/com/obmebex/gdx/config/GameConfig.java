/*
 * Global switches held as public static fields that other code reads and writes directly. All
 * flags start off except smsVerificationEnabled; the fields are plain values with no
 * synchronization.
 */
package com.obmebex.gdx.config;

/**
 * 游戏调试与日志开关
 */
public class GameConfig {

    /**
     * DEBUG and debug are separate fields, as are the several log flags; setting one leaves the
     * others unchanged.
     */
    public static boolean DEBUG = false;
    public static boolean debug = false;
    public static boolean VERBOSE = false;

    // 日志
    public static boolean LOG = false;
    public static boolean LOG_ERROR = false;
    public static boolean LOG_INFO = false;
    public static boolean LOG_WARNING = false;
    public static boolean SHADER_LOG = false;
    public static boolean logDebug = false;
    public static boolean logError = false;
    public static boolean debugLog = false;
    public static boolean loggingEnabled = false;
    public static boolean productLoggingEnabled = false;
    public static boolean printStackTrace = false;

    // 资源加载
    public static boolean debugPreload = false;
    public static boolean debugAsset = false;
    public static boolean logAssetLoading = false;
    public static boolean logTiming = false;
    public static boolean profiling = false;

    // 功能
    public static boolean smsVerificationEnabled = true;

    // 服务器
    public static String DEBUG_URL = "";
    public static String RELEASE_URL = "";

    private static String baseUrl = "";

    /**
     * Stores the value as given, with no check.
     */
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }
}
