/*
 * Loads a Spine skeleton as a SpineAnimation through the libGDX AssetManager in three phases.
 * getDependencies declares the texture atlas next to the skeleton file, loadAsync parses the
 * skeleton against that atlas, and loadSync wraps the parsed data in a SpineAnimation. The parsed
 * SkeletonData is handed from the async to the sync phase through an instance field, so the two
 * phases for one asset must run in that order on the same loader. Timing logs and a debug-only
 * artificial delay are controlled by global config flags.
 */
package com.obmebex.gdx.asset.loader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.SkeletonBinary;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.obmebex.gdx.animation.SpineAnimation;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.config.GdxConfig;
import com.obmebex.gdx.config.TimingConfig;

/**
 * Spine标准动画加载器
 */
public class SpineAnimationLoader extends AsynchronousAssetLoader {

    static final String TAG = "SpineAnimationLoader";
    /**
     * Written by parseSkeleton and read by createAnimation; it holds the skeleton of the asset
     * currently being loaded between the two phases.
     */
    private SkeletonData skeletonData;

    public SpineAnimationLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Array getDependencies(String fileName, FileHandle file, AssetLoaderParameters parameter) {
        return getAtlasDependencies(fileName, file, (SpineLoaderParameters) parameter);
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters parameter) {
        parseSkeleton(manager, fileName, file, (SpineLoaderParameters) parameter);
    }

    public Array<AssetDescriptor> getAtlasDependencies(String fileName, FileHandle jsonFile, SpineLoaderParameters parameter) {
        Array<AssetDescriptor> deps = new Array<>();
        // The atlas must share the skeleton's base name and folder, e.g. anim/hero.skel depends on
        // anim/hero.atlas.
        deps.add(new AssetDescriptor<>(jsonFile.sibling(jsonFile.nameWithoutExtension() + ".atlas"), TextureAtlas.class));
        return deps;
    }

    @Override
    public Object loadSync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters parameter) {

        return createAnimation(manager, fileName, file, (SpineLoaderParameters) parameter);
    }


    public void parseSkeleton(AssetManager assetManager, String fileName, FileHandle file, SpineLoaderParameters parameter){

        long st = 0;

        // Timing is taken only when logTiming or profiling is on and logAssetLoading is also on;
        // otherwise st stays 0 and the end check below skips the log too.
        if (GameConfig.logTiming||GameConfig.profiling) {
            if(GameConfig.logAssetLoading) {
                st = System.currentTimeMillis();
                Gdx.app.log(TAG, "load spine async start, fileName:"+fileName);
            }
        }

        // The key matches the declared dependency path, and AssetManager loads dependencies before
        // loadAsync, so the atlas is already available here.
        TextureAtlas atlas = (TextureAtlas)assetManager.get(file.pathWithoutExtension() + ".atlas");

        if (GdxConfig.debugEnabled) {


            // debug模式下模拟读取比较慢
            if (TimingConfig.sleepMillis > 0) {

                try {
                    Thread.sleep(TimingConfig.sleepMillis);
                } catch (InterruptedException e) {
                    if (GameConfig.printStackTrace) {
                        e.printStackTrace();
                    }
                }
            }
        }
        String skPath = file.path();
        // The parser is chosen by extension: .json uses the JSON reader, .skel the binary reader;
        // any other extension parses nothing and leaves the field unchanged.
        if (skPath.endsWith(".json")) {
            SkeletonJson json = new SkeletonJson(atlas);
            skeletonData = json.readSkeletonData(file);
        } else if (skPath.endsWith(".skel")) {
            SkeletonBinary binary = new SkeletonBinary(atlas);
            skeletonData = binary.readSkeletonData(file);
        }

        if (GameConfig.logTiming||GameConfig.profiling) {
            if(GameConfig.logAssetLoading) {
                long duration = System.currentTimeMillis() - st;
                Gdx.app.log(TAG, "load spine async end, fileName:"+fileName+", duration:"+duration);
            }
        }
    }

    public SpineAnimation createAnimation(AssetManager assetManager, String fileName, FileHandle file, SpineLoaderParameters parameter){

        long st = 0;

        if (GameConfig.logTiming||GameConfig.profiling) {
            if(GameConfig.logAssetLoading) {
                st = System.currentTimeMillis();
            }
        }

        // Fetched again because only skeletonData is carried over from the async phase; the atlas
        // is looked up by the same key.
        TextureAtlas atlas = (TextureAtlas)assetManager.get(file.pathWithoutExtension() + ".atlas");

        SpineAnimation animation = new SpineAnimation(atlas, file.path(), skeletonData);

        if (GameConfig.logTiming||GameConfig.profiling) {
            if(GameConfig.logAssetLoading) {
                long duration = System.currentTimeMillis() - st;
                Gdx.app.log(TAG, "load spine sync, fileName:"+fileName+", duration:"+duration);
            }
        }

        return animation;
    }

    public static class SpineLoaderParameters extends AssetLoaderParameters<SpineAnimation> {
    }
}
