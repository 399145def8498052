/*
 * Declares a file downloader with global cancel, pause and resume, plus a per-download listener
 * for start, progress, completion and errors.
 */
package com.obmebex.gdx.plugin;

/**
 * 文件下载插件interface
 */
public interface FileDownloadPlugin {

	/** 取消所有下载 */
	void cancel();

	/** 判断文件是否下载完成 */
	boolean isDownloaded(String url, String localPath);

	/** url:请求下载的url地址；localPath:本地存储路径；listener:下载过程监听：开始、进程、结束、错误 */
	void download(String url, String localPath, DownloadListener listener);

	/** 暂停下载 */
	void pause();

	/** 恢复下载 */
	void resume();

	/** 下载过程监听：开始、进程、结束、错误 */
	public static interface DownloadListener {

		public void onStart();

		public void onProgress(float progress);

		public void onComplete();

		public void onError();

		/**
		 * Empty default, so listeners need not handle cancellation.
		 */
		public default void onCancel() {
		}
	}
}
