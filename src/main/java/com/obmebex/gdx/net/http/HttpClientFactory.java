/*
 * Builds an OkHttp client with a 15-second connect timeout and a 30-second read timeout, adding a
 * response cache only when one is given; DownloadManager passes null.
 */
package com.obmebex.gdx.net.http;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * OkHttp 客户端工厂
 */
public class HttpClientFactory {

	public static final int CONNECT_TIMEOUT = 15;
	public static final int READ_TIMEOUT = 30;

	/** cache 可以为 null（不缓存） */
	public static OkHttpClient createClient(Cache cache) {
		OkHttpClient.Builder builder = new OkHttpClient.Builder()
				.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
				.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);
		if (cache != null) {
			builder.cache(cache);
		}
		return builder.build();
	}
}
