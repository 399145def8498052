/*
 * Fetches a URL with OkHttp, either blocking or through a callback, and wraps the OkHttp response
 * as a DownloadResponse. Each call builds a fresh client from HttpClientFactory and passes it the
 * shared cache field, so a cache set by initCache or setCache applies to later requests. Both
 * paths end in wrapResponse, whose body getters read the body only when one exists and
 * isSuccessful() holds.
 */
package com.obmebex.gdx.plugin;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.net.http.HttpClientFactory;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** 默认的请求插件 */
public class DefaultDownloadPlugin implements DownloadService {

	static final String TAG = "DefaultDownloadPlugin";
	
	/**
	 * Cache limit in bytes: 10 * 1024 * 1024 = 10,485,760.
	 */
	public static final int CACHE_SIZE = 10 * 1024 * 1024;
	public static final String CACHE_DIR = "okhttp/cache";

	/**
	 * Null until initCache or setCache runs; each request hands whatever value it holds to
	 * HttpClientFactory.
	 */
	private Cache cache;

	/** 同步 */
	@Override
	public DownloadResponse download(String url) throws IOException {
		OkHttpClient client = HttpClientFactory.createClient(cache);
		Request request = new Request.Builder().url(url).build();
		Response okhttpResponse = client.newCall(request).execute();
		return wrapResponse(okhttpResponse);
	}

	/** 异步 */
	@Override
	public void downloadAsync(String url, final DownloadResponseCallback callback) {
		OkHttpClient client = HttpClientFactory.createClient(cache);
		Request request = new Request.Builder().url(url).build();
		// OkHttp runs these callbacks on its own worker thread, not the caller's, and the
		// IOException is dropped, so callback.onFailure gets no detail.
		client.newCall(request).enqueue(new Callback() {

			@Override
			public void onFailure(Call call, IOException e) {
				if (callback != null) {
					callback.onFailure();
				}
			}

			@Override
			public void onResponse(Call call, Response okhttpResponse) throws IOException {
				if (callback != null) {
					callback.onResponse(wrapResponse(okhttpResponse));
				}
			}
		});
	}

	public Cache getCache() {
		return cache;
	}

	public void setCache(Cache cache) {
		this.cache = cache;
	}

	public void initCache() {
		cache = new Cache(Gdx.files.local(CACHE_DIR).file(), CACHE_SIZE);
	}

	/** 将okhttp的response包装 */
	private DownloadResponse wrapResponse(final Response okhttpResponse) {
		return new DownloadResponse() {

			@Override
			public int getCode() {
				return okhttpResponse.code();
			}

			@Override
			public String getBodyString() {
				// Stays null when there is no body, isSuccessful() is false, or reading throws. An
				// OkHttp body can be consumed only once, so only one body getter per response
				// yields data.
				String result = null;
				if (okhttpResponse.body() != null && isSuccessful()) {
					try {
						result = okhttpResponse.body().string();
					} catch (IOException e) {

					}
				}
				return result;
			}

			@Override
			public byte[] getBodyBytes() {
				byte[] result = null;
				if (okhttpResponse.body() != null && isSuccessful()) {
					try {
						result = okhttpResponse.body().bytes();
					} catch (IOException e) {

					}
				}
				return result;
			}

			@Override
			public InputStream getBodyStream() {
				return (okhttpResponse.body() != null && isSuccessful()) ? okhttpResponse.body().byteStream() : null;
			}
		};
	}

}
