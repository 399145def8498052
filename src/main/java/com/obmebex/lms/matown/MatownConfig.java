/*
 * Holds the channel keys and game settings as static fields. GAME_ID supplies the game id and name
 * and the billing module id, and VERSION_NAME supplies the game version and the billing root.
 * allowPurchase and allowRestore become the billing provider's exists and delete answers. Fields
 * that are not final can be reassigned at startup.
 */
package com.obmebex.lms.matown;

/**
 * 游戏配置
 *
 */
public class MatownConfig {

    // ============= 渠道配置 =============

    public static boolean allowPurchase = true;
    public static boolean allowRestore = true;
    public static final String GAME_ID = "matown";
    // 本游戏的包名
    public static final String PACKAGE_NAME = "com.obmebex.lms.matown";
    public static String APP_KEY = "YOUR_APP_KEY";
    public static String APP_SECRET = "YOUR_APP_SECRET";
    // GA跟踪ID
    public static String ANALYTICS_TRACKING_ID = "YOUR_ANALYTICS_TRACKING_ID";
    public static String PUSH_APP_KEY = "YOUR_PUSH_APP_KEY";
    public static String STAT_APP_KEY = "YOUR_STAT_APP_KEY";
    public static String EXTRA_KEY = "";
    // 本游戏Android包名
    public static String APP_PACKAGE_ID = "com.obmebex.lms.matown.android";
    // 本应用的微信ID
    public static String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    // ============= 游戏信息 =============

    //游戏版本Id
    public static String VERSION_NAME = "v1.0";

    //开关DEBUG模式
    public static boolean DEBUG_MODE = false;


}
