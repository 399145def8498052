package com.obmebex.gdx.game;

/**
 * 资源异步加载监听
 */
public interface LoadListener {

    /**
     * 加载进度
     *
     * @param totalAssets 资源总数
     * @param loadedAssets 已加载数量
     */
    default void onProgress(int totalAssets, int loadedAssets) {
    }

    /**
     * 资源加载完成
     */
    default void onLoaded() {
    }

    /**
     * 加载完成，作品可以开始
     */
    default void onComplete() {
    }
}
