package com.obmebex.lib.gdx.core.init;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.config.GdxConfig;
import com.obmebex.gdx.geo.GeoPoint;
import com.obmebex.gdx.n.plugin.BaseDialogPlugin;
import com.obmebex.gdx.net.http.HttpClientFactory;
import com.obmebex.gdx.plugin.AppLauncher;
import com.obmebex.gdx.plugin.NetworkMonitor;
import com.obmebex.gdx.plugin.Notifier;
import com.obmebex.gdx.plugin.ParentalPlugin;
import com.obmebex.gdx.plugin.PluginRegistry;
import com.obmebex.gdx.plugin.RequestPlugin;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.HttpMethod;

/**
 * 没有平台插件时（桌面）使用的设备、提示、网络、请求、商店和家长锁插件。
 * 提示写到日志；商店不打开任何地址。
 */
public class CorePlatform extends BaseDialogPlugin implements Notifier, NetworkMonitor, RequestPlugin, AppLauncher, ParentalPlugin {

	static final String TAG = "CorePlatform";

	/**
	 * Preferences key that keeps the generated id, so later runs read the same one back instead of
	 * making a new one.
	 */
	public static final String DEVICE_ID_KEY = "core_device_id";

	/**
	 * Never reassigned in this class, so getPlatformName always gives this value.
	 */
	private String platformName = "desktop";
	private String deviceId;
	private boolean unlocked = false;

	// region DialogPlugin

	@Override
	public long getTimestamp() {
		return System.currentTimeMillis();
	}

	@Override
	public void showToast(String message) {
		Gdx.app.log(TAG, message);
	}

	@Override
	public String getPlatformName() {
		return platformName;
	}

	/** 设备 id：第一次使用时生成并保存 */
	@Override
	public synchronized String getDeviceId() {
		// The method is synchronized, so two first calls cannot each make and store a different
		// id; a stored value that reads back as null also falls through to a new id.
		if (deviceId == null) {
			deviceId = PluginRegistry.preferences.contains(DEVICE_ID_KEY) ? PluginRegistry.preferences.get(DEVICE_ID_KEY, String.class) : null;
			if (deviceId == null) {
				deviceId = UUID.randomUUID().toString();
				PluginRegistry.preferences.put(DEVICE_ID_KEY, deviceId);
			}
		}
		return deviceId;
	}

	@Override
	public String getLocale() {
		// Java's locale form, such as zh_CN or en_US.
		return Locale.getDefault().toString();
	}

	@Override
	public boolean isLocaleSupported(String locale) {
		// Any tag that starts with zh passes, e.g. zh_CN and zh_TW; en_US and null fail.
		return locale != null && locale.startsWith("zh");
	}

	@Override
	public String getAppVersion() {
		return "";
	}

	@Override
	public GeoPoint getPlatformInfo() {
		return new GeoPoint(0, 0);
	}

	@Override
	public String getDeviceInfo() {
		// The three JVM system properties joined by spaces, e.g. Windows 10 10.0 amd64.
		return System.getProperty("os.name") + " " + System.getProperty("os.version") + " " + System.getProperty("os.arch");
	}

	@Override
	public boolean isInstalled(String packageName) {
		return false;
	}

	@Override
	public long getFreeSpace() {
		// Usable bytes on the partition that holds local storage; getAbsoluteFile first resolves a
		// relative storage path against the working directory.
		return new File(Gdx.files.getLocalStoragePath()).getAbsoluteFile().getUsableSpace();
	}

	// endregion

	// region Notifier

	@Override
	public void show(String message) {
		Gdx.app.log(TAG, message);
	}

	@Override
	public void showError(String message) {
		Gdx.app.error(TAG, message);
	}

	@Override
	public void showProgress(String message) {
		Gdx.app.log(TAG, message);
	}

	@Override
	public void hideProgress() {
	}

	@Override
	public void dismissLoading() {
	}

	@Override
	public void postRunnable(Runnable runnable) {
		// libGDX runs the action on the render thread before the next frame.
		Gdx.app.postRunnable(runnable);
	}

	@Override
	public String getClientIp() {
		return "127.0.0.1";
	}

	// endregion

	// region NetworkMonitor, RequestPlugin

	@Override
	public boolean isConnected() {
		// Fixed answers, so any connection check passes on desktop.
		return true;
	}

	@Override
	public boolean isWifiConnected() {
		return true;
	}

	@Override
	public void showNoConnection() {
		// Goes through showToast, so the message only reaches the log.
		showToast("网络未连接");
	}

	@Override
	public void showNetworkError() {
		showToast("网络连接失败");
	}

	@Override
	public void request(String path, String method, final RequestCallback callback) {
		// POST, PUT and PATCH must carry a body; an empty one is sent.
		RequestBody body = HttpMethod.requiresRequestBody(method) ? RequestBody.create(null, new byte[0]) : null;
		// OkHttp's builder throws here for a path that is not an http or https URL, before onStart
		// is called.
		Request request = new Request.Builder().url(path).method(method, body).build();
		callback.onStart();
		// enqueue returns at once; both paths below call the RequestCallback on OkHttp's worker
		// thread, not on the game thread.
		HttpClientFactory.createClient(null).newCall(request).enqueue(new Callback() {

			@Override
			public void onFailure(Call call, IOException e) {
				// A failure gives status 0, no body and the exception, with no onHeader calls
				// before it.
				callback.onResponse(0, null, e);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				for (String name : response.headers().names()) {
					// header(name) gives the last value when a name repeats, so each name is
					// reported only once.
					callback.onHeader(name, response.header(name));
				}
				// Every HTTP status, 404 or 500 included, ends here with a null throwable; the
				// whole body is read into memory.
				callback.onResponse(response.code(), response.body() != null ? response.body().bytes() : null, null);
			}
		});
	}

	@Override
	public boolean isBusy() {
		// Queued requests are not tracked, so this never reports busy and cancel stops nothing.
		return false;
	}

	@Override
	public void cancel() {
	}

	// endregion

	// region AppLauncher, ParentalPlugin

	@Override
	public String getCurrentModule() {
		return GdxConfig.packageName;
	}

	@Override
	public void openStore(String appId) {
		Gdx.app.log(TAG, "open store: " + appId);
	}

	@Override
	public void openStore(String appId, String appKey, String appSecret) {
		// The key and secret are ignored; only the id is logged.
		openStore(appId);
	}

	@Override
	public boolean isUnlocked() {
		return unlocked;
	}

	@Override
	public void unlock() {
		// Nothing in this class sets it back to false.
		unlocked = true;
	}

	// endregion
}
