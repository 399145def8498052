/*
 * Process-wide static settings: debug switch, design resolution, package name, distribution
 * channel and current platform. SpineAnimationLoader reads debugEnabled to decide whether to apply
 * its simulated loading delay.
 */
package com.obmebex.gdx.config;

/**
 * Gdx配置.
 */
public class GdxConfig {

    public static boolean debugEnabled = false;

    /**
     * 首选设备尺寸
     */
    public static int designWidth = 1200, designHeight = 800;

    public static String packageName = "";

    public static String channel;

	/**
	 * 设备枚举类型.
	 *
	 */
	public enum Platform {
		DESKTOP,
		DESKTOP_WEB,
        ANDROID,
        IOS,
        HTML,
        WX
	}

	/**
	 * 当前平台.
	 */
	public static Platform platform;

}
