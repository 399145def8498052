/*
 * Declares a request call whose callback reports the start, each header pair, and then the final
 * status, body and possible error, alongside connectivity and busy checks.
 */
package com.obmebex.gdx.plugin;

public interface RequestPlugin {

	public void request(String path, String method, RequestCallback callback);

	public boolean isConnected();

	public boolean isBusy();

	public void cancel();

	public void showNetworkError();

	public static interface RequestCallback {

		/** 任务开始 */
		public void onStart();

		/** 头数据 */
		public void onHeader(String key, String value);

		/** 任务结束 */
		public void onResponse(int statusCode, byte[] responseBody, Throwable th);
	}
}
