/*
 * Installs a downloadable module package. It downloads a zip named from the module's key value,
 * unzips it, creates the marker file whose existence isDownloaded checks, then deletes the zip.
 * Download and unzip callbacks post progress and results to the render thread with
 * Gdx.app.postRunnable, reporting both to the DownloadListener and the event bus. Shown progress
 * runs from 0 to 0.75 during download and from 0.75 to 1 during unzip. The running flag is shared
 * by the public calls, retry timers and callbacks, and decides whether scheduled retries still
 * start.
 */
package com.obmebex.gdx.plugin;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.file.FileUtils;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.config.GdxConfig;
import com.obmebex.gdx.event.ProgressEvent;
import com.obmebex.gdx.event.object.DLCInstallEvent;
import com.obmebex.gdx.module.GameModule;
import com.obmebex.gdx.net.download.DownloadCallback;
import com.obmebex.gdx.net.download.DownloadManager;
import com.obmebex.gdx.zip.UnzipListener;
import com.obmebex.gdx.zip.UnzipManager;
import com.obmebex.lib.gdx.core.ServerConfig;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class DownloadableContentPlugin implements FileDownloadPlugin {

	public static final String LOG_TAG = "DefaultDownloadableContentPlugin";

	/**
	 * Shares of the overall progress bar: download fills 0 to 0.75, unzip the remaining 0.25.
	 */
	private static final float DOWNLOAD_WEIGHT = 0.75f;
	private static final float UNZIP_WEIGHT = 0.25f;
	// 进度跳动点，在进度小于该点时，显示进度会比实际进度快，否则采用线性计算
	private static final float DOWNLOAD_SMOOTH_THRESHOLD = 0.05f;
	private static final float DOWNLOAD_SCALE = 2f;

	private GameModule[] modules;

	/**
	 * Cleared by pause, cancel and a finished unzip; the retry timers check it, so clearing it
	 * keeps pending retries from starting another download.
	 */
	private boolean running = false;

	@Override
	public boolean isDownloaded(String module, String key) {
		GameModule moduleConfig = PluginRegistry.moduleManager.getModule(module);
		String value = moduleConfig.read(key);
		boolean ret = true;

		// The marker file is checked only when delete(key) returns true; otherwise the content
		// counts as downloaded.
		if (moduleConfig.delete(key)) {
			String markerFileName = getMarkerFileName(moduleConfig, value);
			ret = FileUtils.exists(Gdx.files.local(markerFileName));
		}

		return ret;
	}

	@Override
	public void download(String module, final String key, final DownloadListener installCallback) {
		final GameModule moduleConfig = PluginRegistry.moduleManager.getModule(module);
		final String value = moduleConfig.read(key);

		// Only one install runs at a time, so a new request cancels the current one first.
		if (running) {
			cancel();
		}
		running = true;

		// A zip already in local storage skips the download and goes straight to unzipping.
		if (FileUtils.exists(Gdx.files.local(getZipFileName(moduleConfig, value)))) {
			startUnzip(moduleConfig, key, installCallback);
		} else {
			startDownload(moduleConfig, key, installCallback);
		}
	}

	@Override
	public void pause() {
		// Only the download is paused; an unzip already under way keeps going.
		running = false;

		if (DownloadManager.getInstance().isRunning()) {
			if (GameConfig.LOG_INFO) {
				Gdx.app.log(LOG_TAG, "pausing download");
			}

			DownloadManager.getInstance().pause();
		}
	}

	@Override
	public void resume() {
		running = true;

		if (DownloadManager.getInstance().isRunning()) {
			if (GameConfig.LOG_INFO) {
				Gdx.app.log(LOG_TAG, "resuming download");
			}

			DownloadManager.getInstance().resume();
		}
	}

	@Override
	public void cancel() {
		running = false;

		if (DownloadManager.getInstance().isRunning()) {
			if (GameConfig.LOG_INFO) {
				Gdx.app.log(LOG_TAG, "canceling download");
			}
			DownloadManager.getInstance().cancelAll();
		}

		if (UnzipManager.getInstance().isRunning()) {
			if (GameConfig.LOG_INFO) {
				Gdx.app.log(LOG_TAG, "cancelling unzip");
			}
			UnzipManager.getInstance().cancel();
		}
	}

	private void startDownload(final GameModule moduleConfig, final String key,
			final DownloadListener installCallback) {
		final String value = moduleConfig.read(key);

		// With no connection, a new Timer retries after 5000 ms, and only if running is still true
		// by then.
		if (ServiceLocator.get(NetworkMonitor.class) != null && !ServiceLocator.get(NetworkMonitor.class).isConnected()) {
			// 如果当前处于无网络状态，则在5秒后重试
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					if (running) {
						startDownload(moduleConfig, key, installCallback);
					}
				}
			}, 5000);
			return;
		}

		// Each step that reaches the listener or the event bus is posted with Gdx.app.postRunnable
		// so it runs on the application's render thread.
		DownloadCallback downloadListener = new DownloadCallback() {

			@Override
			public void onProgress(String url, final long total, final long progress) {
				Gdx.app.postRunnable(new Runnable() {

					@Override
					public void run() {
						// Example: 500 of 1000 bytes gives 0.5, shown as (0.1 + 0.45 * 0.9) *
						// 0.75, about 0.379.
						float displayProgress = mapDownloadProgress((float) progress / total);

						if (installCallback != null) {
							installCallback.onProgress(displayProgress);
						}

						PluginRegistry.eventBus.post(new ProgressEvent(displayProgress));
					}
				});
			}

			@Override
			public void onComplete(String path) {
				if (GameConfig.LOG_INFO) {
					Gdx.app.log(LOG_TAG, "download complete");
				}

				Gdx.app.postRunnable(new Runnable() {

					@Override
					public void run() {
						if (installCallback != null) {
							installCallback.onProgress(DOWNLOAD_WEIGHT);
						}

						PluginRegistry.eventBus.post(new ProgressEvent(DOWNLOAD_WEIGHT));
					}
				});

				// Unzipping starts directly from this callback, not from the posted runnable, so
				// it does not wait for the next frame.
				startUnzip(moduleConfig, key, installCallback);
			}

			@Override
			public void onFailed(String url, Throwable throwable) {
				if (GameConfig.LOG_ERROR) {
					Gdx.app.log(LOG_TAG, "download failed");
				}

				Timer timer = new Timer();
				// A failed download retries after 500 ms for as long as running stays true, with
				// no retry limit.
				timer.schedule(new TimerTask() {

					@Override
					public void run() {
						if (running) {
							startDownload(moduleConfig, key, installCallback);
						}
					}
				}, 500);
			}

			@Override
			public void onCancel(String path) {
				if (GameConfig.LOG_INFO) {
					Gdx.app.log(LOG_TAG, "download canceled");
				}


				Gdx.app.postRunnable(new Runnable() {

					@Override
					public void run() {
						if (installCallback != null) {
							installCallback.onCancel();
						}

						PluginRegistry.eventBus.post(new DLCInstallEvent(new DLCInstallEvent.DLCInstallCancelledException()));
					}
				});
			}
		};

		String zipFileName = getZipFileName(moduleConfig, value);
		String url = getDownloadUrl(moduleConfig, value);

		if (GameConfig.LOG_INFO) {
			Gdx.app.log(LOG_TAG, "download url:" + url);
		}

		// 先取消该url已有的下载任务
		if (DownloadManager.getInstance().contains(url)) {
			DownloadManager.getInstance().cancel(url);
		}

		DownloadManager.getInstance().download(url, zipFileName, downloadListener);
	}

	private void startUnzip(final GameModule moduleConfig, final String key,
			final DownloadListener installCallback) {
		final String value = moduleConfig.read(key);

		// 开始解压缩
		UnzipListener unzipListener = new UnzipListener() {

			@Override
			public void onComplete(String path) {
				if (GameConfig.LOG_INFO) {
					Gdx.app.log(LOG_TAG, "unzip complete");
				}

				// Cleared before the marker is written, so a later download call does not try to
				// cancel this finishing install.
				running = false;

				try {
					// 创建markerfile
					String markerFileName = getMarkerFileName(moduleConfig, value);
					Gdx.files.local(markerFileName).file().createNewFile();

					// 删除zip文件
					new File(path).delete();

					// 安装完成
					Gdx.app.postRunnable(new Runnable() {

						@Override
						public void run() {
							if (installCallback != null) {
								installCallback.onComplete();
							}

							PluginRegistry.eventBus.post(new DLCInstallEvent());
						}
					});
				} catch (IOException e) {
					// An IOException while creating the marker takes the same path as an unzip
					// failure.
					onFailed(path, e);
				}

			}

			@Override
			public void onProgress(String url, int progress) {
				final int unzipProgress = progress;

				Gdx.app.postRunnable(new Runnable() {

					@Override
					public void run() {
						float displayProgress = mapUnzipProgress(unzipProgress);

						if (installCallback != null) {
							installCallback.onProgress(displayProgress);
						}

						PluginRegistry.eventBus.post(new ProgressEvent(displayProgress));
					}
				});
			}

			@Override
			public void onFailed(String path, Throwable e) {
				if (GameConfig.LOG_ERROR) {
					Gdx.app.log(LOG_TAG, "");
				}

				ServiceLocator.get(Notifier.class).showToast("文件解压缩失败");

                // The zip is deleted before restarting, so download() cannot take the local-zip
                // shortcut and fetches the package again.
                deleteZip(moduleConfig, value);

				download(moduleConfig.getId(), key, installCallback);
			}

			@Override
			public void onCancel(String path) {
				if (GameConfig.LOG_INFO) {
					Gdx.app.log(LOG_TAG, "unzip canceled");
				}


				Gdx.app.postRunnable(new Runnable() {

					@Override
					public void run() {
						if (installCallback != null) {
							installCallback.onCancel();
						}

						PluginRegistry.eventBus.post(new DLCInstallEvent(new DLCInstallEvent.DLCInstallCancelledException()));
					}
				});

			}
		};

		final String zipFileName = getZipFileName(moduleConfig, value);
		// The unzip manager gets an absolute path under local storage, while the existence checks
		// use the relative name through Gdx.files.local.
		String zipFilePath = Gdx.files.getLocalStoragePath() + zipFileName;
		UnzipManager.getInstance().unzip(zipFilePath, unzipListener);
	}

	private String getDownloadUrl(GameModule moduleConfig, String value) {
		String zipFileName = getZipFileName(moduleConfig, value);
		// Example: base URL B, module id "math", root "grade1", value "v2" and a resolvePath
		// result of "abc" give B/math/grade1/package/v2-abc.zip.
		return ServerConfig.ossBaseUrl + "/" + moduleConfig.getId() + "/" + moduleConfig.getRoot() + "/package/" + zipFileName;
	}

	private String getZipFileName(GameModule moduleConfig, String value) {
		return value + "-" + moduleConfig.resolvePath(value) + ".zip";
	}

	private String getMarkerFileName(GameModule moduleConfig, String value) {
		// The module id is prefixed only when the package name is "academy", for example
		// "math-v2-abc.marker.txt" instead of "v2-abc.marker.txt".
		if (GdxConfig.packageName.equals("academy")) {
			return moduleConfig.getId() + "-" + value + "-" + moduleConfig.resolvePath(value) + ".marker.txt";
		}

		return value + "-" + moduleConfig.resolvePath(value) + ".marker.txt";
	}

	/**
	 * Example: a real 0.03 doubles to 0.06, then scales to 0.045; a real 1.0 gives (0.1 + 0.95 *
	 * 0.9) * 0.75 = 0.71625, and the 0.75 posted on completion closes the gap.
	 */
	private float mapDownloadProgress(float progress) {
		// 实际进度 0.00 - 0.05 映射为显示进度 0.00 - 0.10，之后按0.9的比例线性增长
		float ret = progress < DOWNLOAD_SMOOTH_THRESHOLD ? progress * DOWNLOAD_SCALE
				: 0.1f + (progress - DOWNLOAD_SMOOTH_THRESHOLD) * 0.9f;

		ret = ret * DOWNLOAD_WEIGHT;

		return ret;
	}

	private float mapUnzipProgress(float progress) {
		// The argument is treated as a percentage: 40 gives 0.75 + 0.4 * 0.25 = 0.85.
		return DOWNLOAD_WEIGHT + (progress / 100f) * UNZIP_WEIGHT;
	}

	private void deleteZip(GameModule moduleConfig, String value) {
		String zipFileName = getZipFileName(moduleConfig, value);
		// 如果zip文件存在
		if (FileUtils.exists(Gdx.files.local(zipFileName))) {
			Gdx.files.local(zipFileName).delete();
		}
	}

}
