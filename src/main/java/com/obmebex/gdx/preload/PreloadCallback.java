/*
 * Preload events with empty defaults, so a listener overrides only what it uses.
 */
package com.obmebex.gdx.preload;

/**
 * 资源预加载回调
 */
public interface PreloadCallback {

    /**
     * @param percent 进度 0-1
     */
    default void onProgress(float percent) {
    }

    /**
     * 一组资源加载完成
     */
    default void onAssetLoaded(String groupName) {
    }

    /**
     * 全部加载完成
     */
    default void onComplete() {
    }

    /**
     * NullPreloader calls onSuccess alone, not onComplete.
     */
    default void onSuccess() {
    }

    default void onFailure(String path) {
    }
}
