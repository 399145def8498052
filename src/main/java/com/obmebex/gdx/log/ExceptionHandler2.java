/*
 * Routes a throwable to the libGDX application logger with its message and stack trace; before the
 * application exists, it prints the tag and throwable to standard error.
 */
package com.obmebex.gdx.log;

import com.badlogic.gdx.Gdx;

/**
 * 异常记录
 */
public class ExceptionHandler2 {

    static final String TAG = "ExceptionHandler2";

    public static void log(Throwable e) {
        log(TAG, e);
    }

    public static void log(String tag, Throwable e) {
        if (Gdx.app != null) {
            Gdx.app.error(tag, e.getMessage(), e);
        } else {
            System.err.println(tag + ": " + e);
        }
    }
}
