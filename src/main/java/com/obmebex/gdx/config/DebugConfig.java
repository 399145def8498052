/*
 * Global mutable logging and profiling switches, read and written as plain static fields.
 */
package com.obmebex.gdx.config;

/**
 * 调试的相关配置.
 */
public class DebugConfig {

    public static boolean logEnabled = false; // 默认是false
    public static boolean profileEnabled = false; // 默认是false


}
