/*
 * Declares lookup of resource bundles by name and language, refreshed by running the start task.
 */
package com.obmebex.gdx.plugin;

import com.obmebex.gdx.plugin.product.ProductInfo;
import com.obmebex.gdx.tasks.StartCallback;
import com.obmebex.gdx.tasks.Startable;

/**
 * 资源包下载
 */
public interface ResourceBundlePlugin extends Startable {

    /**
     * 取资源包
     *
     * @param resourceName 资源包名
     * @param language     语言
     */
    ProductInfo getBundle(String resourceName, String language);

    /** 判断是否存在资源包 */
    boolean hasBundle(String resourceName, String language);

    /**
     * Passes moduleId as the resource name and productId as the language to hasBundle.
     */
    default boolean isPurchased(String moduleId, String productId) {
        return hasBundle(moduleId, productId);
    }

    /**
     * Refreshing simply reruns start with the same callback.
     */
    default void refresh(StartCallback callback) {
        start(callback);
    }

    /**
     * 取所有资源包
     *
     * @param resourceName 资源包名
     */
    ProductInfo[] getBundles(String resourceName);

    void clearBundles();

    /** 开始执行任务 */
    @Override
    void start(StartCallback callback);

}
