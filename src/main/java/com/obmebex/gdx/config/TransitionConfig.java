package com.obmebex.gdx.config;

/**
 * 转场配置
 */
public class TransitionConfig {

    /**
     * 跳过转场动画
     */
    public static boolean skipTransition = false;

}
