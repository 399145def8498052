/*
 * Reports the stages of a product download, each keyed by product id: requested, started,
 * progress, completed or failed.
 */
package com.obmebex.gdx.plugin;

/**
 * 产品下载过程监听（按产品 id）
 */
public interface DownloadListener {

	public void onRequested(String productId);

	public void onStart(String productId);

	public void onProgress(String productId, float progress);

	public void onComplete(String productId);

	public void onError(String productId);
}
