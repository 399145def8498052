/*
 * Unchecked exception carrying an optional integer code. The message-only constructor leaves the
 * code at 0.
 */
package com.obmebex.gdx.log;

/**
 * 应用运行时异常，可带错误码
 */
public class AppRuntimeException extends RuntimeException {

    private int code;

    public AppRuntimeException(String message) {
        super(message);
    }

    public AppRuntimeException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
