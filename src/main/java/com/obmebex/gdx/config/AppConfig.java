package com.obmebex.gdx.config;

/**
 * 应用配置
 */
public class AppConfig {

    /**
     * 严格模式：字体缺失时抛出异常
     */
    public static boolean strictMode = false;

    /**
     * 字体缺失时允许使用默认字体
     */
    public static boolean allowDefaultFont = false;

}
