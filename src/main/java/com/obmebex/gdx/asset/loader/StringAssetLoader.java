/*
 * Loads a plain text file as a String asset through the AssetManager, synchronously and with no
 * dependencies. The overridden loader hooks forward to typed helpers that cast the generic
 * parameter to StringLoaderParameters.
 */
package com.obmebex.gdx.asset.loader;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

/**
 * 文本文件加载器
 */
public class StringAssetLoader extends SynchronousAssetLoader {

    public StringAssetLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters parameter) {
        return collectDependencies(fileName, file, (StringLoaderParameters) parameter);
    }

    @Override
    public Object load(AssetManager assetManager, String fileName, FileHandle file, AssetLoaderParameters parameter) {
        return readText(assetManager, fileName, file, (StringLoaderParameters) parameter);
    }

    /**
     * 读取文本
     */
    public String readText(AssetManager assetManager, String fileName, FileHandle file, StringLoaderParameters parameter) {

        // readString without a charset argument decodes with the platform default encoding.
        String text = file.readString().replace("", "").replace("", "");
        return text;
    }

    public Array<AssetDescriptor> collectDependencies(String fileName, FileHandle file, StringLoaderParameters parameter) {
        // AssetManager treats a null dependency array as having no dependencies, so the text loads
        // on its own.
        return null;
    }

    public static class StringLoaderParameters extends AssetLoaderParameters<String> {

    }
}
