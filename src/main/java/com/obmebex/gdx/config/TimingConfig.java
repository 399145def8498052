/*
 * Static timing and debug knobs. SpineAnimationLoader reads sleepMillis, sleeping that long while
 * parsing when debug is on and the value is positive.
 */
package com.obmebex.gdx.config;

public class TimingConfig {

    /**
     * 调试模式下加载等待时间.单位毫秒
     */
    public static int sleepMillis = 0;

    public static int frameLimit = 0;

    public static float timeScale = 0f;

    public static int retryCount = 0;

    public static boolean skipIntro = false;

    public static long startTime = 0;

    public static boolean trace = false;

}
