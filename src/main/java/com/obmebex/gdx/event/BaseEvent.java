package com.obmebex.gdx.event;

/**
 * 事件基类
 */
public interface BaseEvent {
    // 基础接口
}
