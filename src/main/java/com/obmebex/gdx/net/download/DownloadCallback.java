/*
 * Receives download events from DownloadManager, which calls them on the download's own background
 * thread. Every method is empty, so ignored events cost nothing, and onProgress fires after each
 * written chunk.
 */
package com.obmebex.gdx.net.download;

/**
 * 下载回调。成功时依次调用 onSuccess(url)、onComplete(path)；
 * 连接或读写失败时依次调用 onFailure(url, e)、onFailed(url, e)；
 * 服务器返回错误状态时依次调用 onError(url)、onFailed(url, e)；取消时调用 onCancel(path)。
 * 使用者只覆盖需要的方法。
 */
public abstract class DownloadCallback {

	/** total: 总字节数（未知时为 -1），done: 已下载字节数 */
	public void onProgress(String url, long total, long done) {
	}

	public void onSuccess(String url) {
	}

	/** path: 本地保存路径 */
	public void onComplete(String path) {
	}

	public void onFailure(String url, Throwable e) {
	}

	public void onError(String url) {
	}

	public void onFailed(String url, Throwable e) {
	}

	/** path: 本地保存路径 */
	public void onCancel(String path) {
	}
}
