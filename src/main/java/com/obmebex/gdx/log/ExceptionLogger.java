/*
 * Logs a throwable through ExceptionHandler2 under a fixed tag.
 */
package com.obmebex.gdx.log;

/**
 * 异常日志
 */
public class ExceptionLogger {

    public static void log(Throwable e) {
        ExceptionHandler2.log("ExceptionLogger", e);
    }
}
