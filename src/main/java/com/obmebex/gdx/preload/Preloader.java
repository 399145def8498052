/*
 * Checks whether a manifest or file list is already loaded, and loads them, reporting through
 * PreloadCallback.
 */
package com.obmebex.gdx.preload;

import com.obmebex.gdx.jade.AssetEntry;

/**
 * 资源预加载器
 */
public interface Preloader {

    boolean isManifestPreloaded(String assetManifest);

    boolean isFilesPreloaded(AssetEntry[] assetFiles);

    void preload(String assetManifest, AssetEntry[] assetFiles, PreloadCallback preloadCallback);
}
