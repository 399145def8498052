/*
 * Fetches a url either blocking, returning a DownloadResponse, or asynchronously through a
 * callback. get and the two-argument download forward to the abstract pair, so an implementation
 * writes only download and downloadAsync.
 */
package com.obmebex.gdx.plugin;

import java.io.IOException;
import java.io.InputStream;

/**
 * 请求插件：GET 一个地址
 */
public interface DownloadService {

	/** 同步 */
	public DownloadResponse download(String url) throws IOException;

	/** 异步 */
	public void downloadAsync(String url, DownloadResponseCallback callback);

	public default DownloadResponse get(String url) throws IOException {
		return download(url);
	}

	public default void download(String url, DownloadResponseCallback callback) {
		downloadAsync(url, callback);
	}

	/** 请求结果 */
	public static abstract class DownloadResponse {

		public abstract int getCode();

		public abstract String getBodyString();

		public abstract byte[] getBodyBytes();

		public abstract InputStream getBodyStream();

		/**
		 * Any 2xx code counts; for example, 204 passes and 301 doesn't.
		 */
		public boolean isSuccessful() {
			return getCode() >= 200 && getCode() < 300;
		}

		public String getBody() {
			return getBodyString();
		}

		public String getContent() {
			return getBodyString();
		}
	}

	/** 异步请求回调 */
	public static interface DownloadResponseCallback {

		public void onSuccess(DownloadResponse response);

		public void onFailure();

		/**
		 * Forwards to onSuccess, so implementing onSuccess also answers onResponse.
		 */
		public default void onResponse(DownloadResponse response) {
			onSuccess(response);
		}
	}
}
