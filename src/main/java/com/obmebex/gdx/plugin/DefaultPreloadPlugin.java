/*
 * Runs asset preloading through a replaceable Preloader and forwards its progress, failure and
 * success to the caller's PreloadCallback, logging each step when the debug flags are on. preload
 * reports a failure at once if no libGDX application exists. When the manifest and files are
 * already preloaded, it skips the Preloader and reports success straight away. downloadFile
 * bridges DownloadManager's callbacks to the same PreloadCallback shape. The game lifecycle hooks
 * do nothing here.
 */
package com.obmebex.gdx.plugin;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.jade.AssetEntry;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.net.download.DownloadCallback;
import com.obmebex.gdx.net.download.DownloadManager;
import com.obmebex.gdx.preload.NullPreloader;
import com.obmebex.gdx.preload.PreloadCallback;
import com.obmebex.gdx.preload.Preloader;

/**
 * 默认的资源加载插件
 */
public class DefaultPreloadPlugin implements PreloadPlugin {

	static final String TAG = "DefaultPreloadPlugin";

	/**
	 * Starts as a NullPreloader; setPreloader swaps it, and isCustomPreloader then reports true
	 * for any other type.
	 */
	private Preloader preloader = new NullPreloader();

	@Override
	public boolean isCustomPreloader() {
		return !(preloader instanceof NullPreloader);
	}

	@Override
	public void preload(String assetManifest, AssetEntry[] assetFiles, final boolean showPreloadProgress, final PreloadCallback preloadCallback) {
		if (Gdx.app == null) {
			if (preloadCallback != null) {
				preloadCallback.onFailure("no gdx environment");
			}
			return;
		}
		if (GameConfig.debugAsset) {
			Gdx.app.log(TAG, "preload asset manifest, path:" + assetManifest);
		}
		// Work is needed if either input is non-null and not yet preloaded. When both are null,
		// the else branch reports success without calling the Preloader.
		if ((assetManifest != null && !preloader.isManifestPreloaded(assetManifest))
			|| (assetFiles != null && !preloader.isFilesPreloaded(assetFiles))) {
			preloader.preload(assetManifest, assetFiles, new PreloadCallback() {

				@Override
				public void onProgress(float progress) {
					if (GameConfig.debugPreload) {
						Gdx.app.log(TAG, "preload progress, progress:" + progress * 100);
					}
					if (preloadCallback != null) {
						preloadCallback.onProgress(progress);
					}
				}

				@Override
				public void onFailure(String path) {
					if (GameConfig.debugPreload) {
						Gdx.app.log(TAG, "preload failure, path:" + path);
					}
					if (preloadCallback != null) {
						preloadCallback.onFailure(path);
					}
				}

				@Override
				public void onSuccess() {
					if (GameConfig.debugPreload) {
						Gdx.app.log(TAG, "preload progress, progress: 100");
						Gdx.app.log(TAG, "preload success");
					}
					if (preloadCallback != null) {
						preloadCallback.onSuccess();
					}
				}

			});
		} else {
			if (GameConfig.debugPreload) {
				Gdx.app.log(TAG, "asset manifest and asset files are already preloaded, asset manifest:" + assetManifest + ", asset files:" + assetFiles);
			}
			if (preloadCallback != null) {
				preloadCallback.onSuccess();
			}
		}
	}

	@Override
	public void onGameInit(JadeGame jadeGame) {

	}

	@Override
	public void onGameStart(JadeGame jadeGame) {

	}

	@Override
	public void onGameDispose(JadeGame jadeGame) {

	}

	@Override
	public void downloadFile(String url, final String path, final PreloadCallback preloadCallback) {
		DownloadManager.getInstance().download(url, path, new DownloadCallback() {

			@Override
			public void onSuccess(String url) {
				if (preloadCallback != null) {
					preloadCallback.onSuccess();
				}
			}

			@Override
			public void onFailure(String url, Throwable e) {
				// Both onFailure and onError report the local path, not the URL.
				if (preloadCallback != null) {
					preloadCallback.onFailure(path);
				}
			}

			@Override
			public void onError(String url) {
				if (preloadCallback != null) {
					preloadCallback.onFailure(path);
				}
			}

			@Override
			public void onProgress(String url, long totalBytes, long downloadedBytes) {
				if (preloadCallback != null) {
					// Ratio in 0..1; for example, 512 of 2048 bytes gives 0.25. If totalBytes is
					// 0, the float division yields NaN or Infinity rather than throwing.
					float progress = (float) downloadedBytes / (float) totalBytes;
					preloadCallback.onProgress(progress);
				}
			}

		});
	}

	/** 自定义 Preloader */
	public void setPreloader(Preloader preloader) {
		this.preloader = preloader;
	}

}
