/*
 * Asset manager that sends every lookup through AssetFileResolver and registers loaders for Spine
 * animations, plain strings and fonts. resolve and exists let callers check a path the same way
 * the loaders find it.
 */
package com.obmebex.gdx.asset;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.obmebex.gdx.animation.SpineAnimation;
import com.obmebex.gdx.asset.loader.SpineAnimationLoader;
import com.obmebex.gdx.asset.loader.StringAssetLoader;
import com.obmebex.gdx.assets.AssetFileResolver;
import com.obmebex.gdx.text.FontResource;

/**
 * 所有作品共用的资源管理器，按 {@link AssetFileResolver} 解析资源路径
 */
public class SharedAssetManager extends AssetManager {

    public SharedAssetManager() {
        // Calls the static AssetFileResolver.resolve on every lookup, so a resolver installed
        // later through setResolver still takes effect.
        super(new FileHandleResolver() {
            @Override
            public FileHandle resolve(String fileName) {
                return AssetFileResolver.resolve(fileName);
            }
        });

        // Each loader gets the same resolver, so the files it loads and their dependencies resolve
        // the way the manager's own lookups do.
        setLoader(SpineAnimation.class, new SpineAnimationLoader(getFileHandleResolver()));
        setLoader(String.class, new StringAssetLoader(getFileHandleResolver()));
        setLoader(FontResource.class, new FontResource.Loader(getFileHandleResolver()));
    }

    /**
     * 解析资源路径
     */
    public FileHandle resolve(String fileName) {
        // Goes through the same resolver the loaders use.
        return getFileHandleResolver().resolve(fileName);
    }

    /**
     * 文件是否存在
     */
    public boolean exists(FileHandle fileHandle) {
        // Null counts as missing rather than throwing.
        return fileHandle != null && fileHandle.exists();
    }
}
