/*
 * Immutable outcome event that is either a success holding a result or a failure holding a
 * Throwable. The code-and-message constructor wraps both in an AppRuntimeException so that
 * getErrorCode can return that code.
 */
package com.obmebex.gdx.event;

import com.obmebex.gdx.log.AppRuntimeException;

/**
 * 结果事件
 */
public class ResultEvent<T> implements BaseEvent {
    private final boolean success;
    private final T result;
    private final Throwable error;

    public ResultEvent(T result) {
        success = true;
        this.result = result;
        this.error = null;
    }

    public ResultEvent(Throwable error) {
        success = false;
        this.result = null;
        this.error = error;
    }

    public ResultEvent(int errorCode, String errorMessage) {
        this(new AppRuntimeException(errorCode, errorMessage));
    }

    public boolean isSuccess() {
        return success;
    }

    public T getResult() {
        return result;
    }

    public Throwable getError() {
        return error;
    }

    public int getErrorCode() {
        // Yields 0 both on success and for failures whose error is not an AppRuntimeException.
        return error != null && error instanceof AppRuntimeException ? ((AppRuntimeException) error).getCode() : 0;
    }

    public String getErrorMessage() {
        return error != null ? error.getMessage() : null;
    }
}
