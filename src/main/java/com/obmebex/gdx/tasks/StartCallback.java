/*
 * Receives the outcome of a service start: onSuccess, or onFailure with the cause.
 */
package com.obmebex.gdx.tasks;

/**
 * 服务启动回调
 */
public interface StartCallback {

    public void onSuccess();

    public void onFailure(Throwable caught);
}
