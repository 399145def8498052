package com.obmebex.gdx.tasks;

/**
 * 服务启动接口
 */
public interface Startable {

    /**
     * 启动
     *
     * @param startCallback 启动回调
     */
    public void start(StartCallback startCallback);
}
