/*
 * Preloader that does nothing: every manifest and file list counts as loaded, and preload reports
 * success at once on the caller's thread.
 */
package com.obmebex.gdx.preload;

import com.obmebex.gdx.jade.AssetEntry;

/**
 * 不做任何预加载：所有资源都视为已加载
 */
public class NullPreloader implements Preloader {

    @Override
    public boolean isManifestPreloaded(String assetManifest) {
        return true;
    }

    @Override
    public boolean isFilesPreloaded(AssetEntry[] assetFiles) {
        return true;
    }

    @Override
    public void preload(String assetManifest, AssetEntry[] assetFiles, PreloadCallback preloadCallback) {
        // A null callback is allowed and simply skipped.
        if (preloadCallback != null) {
            preloadCallback.onSuccess();
        }
    }
}
