/*
 * Platform hook for asset preloading: it says whether it supplies its own preloader, preloads a
 * manifest and file list, follows the game's init, start and dispose, and downloads single files
 * through PreloadCallback.
 */
package com.obmebex.gdx.plugin;

import com.obmebex.gdx.jade.AssetEntry;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.preload.PreloadCallback;

/**
 * 资源预加载插件
 */
public interface PreloadPlugin {

	public boolean isCustomPreloader();

	public void preload(String assetManifest, AssetEntry[] assetFiles, boolean showPreloadProgress, PreloadCallback preloadCallback);

	public void onGameInit(JadeGame jadeGame);

	public void onGameStart(JadeGame jadeGame);

	public void onGameDispose(JadeGame jadeGame);

	public void downloadFile(String url, String path, PreloadCallback preloadCallback);
}
