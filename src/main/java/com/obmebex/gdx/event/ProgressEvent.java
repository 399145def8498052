/*
 * Immutable event carrying a single progress float, returned unchanged by getProgress.
 */
package com.obmebex.gdx.event;

/**
 * 进度事件
 */
public class ProgressEvent implements BaseEvent {
    private final float progress;

    public ProgressEvent(float progress) {
        this.progress = progress;
    }

    public float getProgress() {
        return progress;
    }
}
