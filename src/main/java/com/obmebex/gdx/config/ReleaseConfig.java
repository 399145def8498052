package com.obmebex.gdx.config;

/**
 * 发布版本配置
 */
public class ReleaseConfig {

    /**
     * 是否是发布版本（发布版本不抛出资源错误）；启动时按 BuildConfig.DEBUG 设置
     */
    public static boolean isRelease = false;

}
