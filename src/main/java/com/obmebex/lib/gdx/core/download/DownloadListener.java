/*
 * Download lifecycle events, keyed by product id: queued, progress, complete, aborted and
 * cancelled.
 */
package com.obmebex.lib.gdx.core.download;

/**
 * 下载对话框收到的下载事件（按产品 id）
 */
public interface DownloadListener {

	public void onDownloadQueued(String product);

	public void onDownloadProgress(String product, float progress);

	public void onDownloadComplete(String product);

	public void onDownloadAborted(String product);

	public void onDownloadCancelled(String product);
}
