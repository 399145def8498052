/*
 * Callbacks of an unzip run, by zip path: per-entry progress, then completion, failure or
 * cancellation.
 */
package com.obmebex.gdx.zip;

/**
 * 解压过程监听
 */
public interface UnzipListener {

	/** progress: 0 - 100 */
	public void onProgress(String path, int progress);

	/** path: zip 文件路径 */
	public void onComplete(String path);

	public void onFailed(String path, Throwable e);

	public void onCancel(String path);
}
