package com.obmebex.gdx.config;

/**
 * 发布版本配置
 */
public class ReleaseConfig {

    /**
     * 是否是发布版本（发布版本不抛出资源错误）
     */
    public static boolean isRelease = false;

}
