/*
 * Base for a game's asset set, built on the shared manager taken from the GameEngine singleton. A
 * subclass's registerToQueue calls queue or loadNow, which record each path once in queuedFiles
 * and hand it to that manager. After queuing, either update is called each frame or finishLoading
 * is called once. Both end in onLoadingFinished, which flips the loading and loaded flags and
 * fires the load listener a single time. Sounds, music, the default texture and every queued file
 * are released together by dispose.
 */
package com.obmebex.gdx.game;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Disposable;
import com.obmebex.gdx.asset.SharedAssetManager;
import com.obmebex.gdx.assets.AssetFileResolver;
import com.obmebex.gdx.audio.ManagedMusic;
import com.obmebex.gdx.audio.ManagedSound;
import com.obmebex.gdx.preload.PreloadCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 作品资源：通过共享的资源管理器排队加载，结束时通知加载监听
 */
public abstract class GameAssets implements Disposable {

    /**
     * 共享资源管理器
     */
    protected SharedAssetManager assetManager;

    /**
     * 加载监听
     */
    private LoadListener loadListener;

    /**
     * 本资源排队加载的文件
     */
    private final List<String> queuedFiles = new ArrayList<String>();

    /**
     * 已创建的音效和音乐
     */
    protected final Map<String, ManagedSound> sounds = new LinkedHashMap<String, ManagedSound>();
    protected final Map<String, ManagedMusic> musics = new LinkedHashMap<String, ManagedMusic>();

    private Texture defaultTexture;

    /**
     * loading is true from startLoading until the round finishes; loaded then stays true until
     * dispose.
     */
    private boolean loading;
    private boolean loaded;

    public GameAssets() {
        assetManager = GameEngine.getInstance().getSharedAssetManager();
    }

    /**
     * 把资源注册到加载队列
     */
    public abstract void registerToQueue();

    /**
     * 资源加载完成后调用
     */
    public void initialize() {
    }

    /**
     * 开始一轮加载 (没有文件排队时在下一次 update 完成)
     */
    protected void startLoading() {
        loading = true;
        loaded = false;
    }

    /**
     * 排队加载一个文件
     */
    protected <T> void queue(String path, Class<T> type, AssetLoaderParameters<T> parameter) {
        // A path this instance has already queued is not loaded twice, but startLoading still
        // runs, so a repeat call after a finished round sets loaded back to false and waits for
        // another update.
        if (!queuedFiles.contains(path)) {
            queuedFiles.add(path);
            assetManager.load(path, type, parameter);
        }
        startLoading();
    }

    /**
     * 同步加载一个文件并返回
     */
    protected <T> T loadNow(String path, Class<T> type, AssetLoaderParameters<T> parameter) {
        // Blocks for this one path only; the loading and loaded flags are left untouched, and the
        // path is still unloaded by dispose.
        if (!queuedFiles.contains(path)) {
            queuedFiles.add(path);
            assetManager.load(path, type, parameter);
        }
        if (!assetManager.isLoaded(path, type)) {
            assetManager.finishLoadingAsset(path);
        }
        return assetManager.get(path, type);
    }

    public int getQueueSize() {
        return queuedFiles.size();
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public LoadListener getLoadListener() {
        return loadListener;
    }

    /**
     * 每帧推进加载
     */
    public void update() {
        if (!loading) {
            return;
        }

        // Counts how many of this instance's paths the manager reports loaded, e.g. 3 queued with
        // 2 done reports onProgress(3, 2); on the frame the manager reports done,
        // onLoadingFinished then sends a further onProgress with the full count.
        boolean done = assetManager.update();
        int loadedCount = 0;
        for (String path : queuedFiles) {
            if (assetManager.isLoaded(path)) {
                loadedCount++;
            }
        }
        if (loadListener != null) {
            loadListener.onProgress(queuedFiles.size(), loadedCount);
        }

        if (done) {
            onLoadingFinished();
        }
    }

    /**
     * 同步完成所有排队的加载
     */
    public void finishLoading() {
        // Does nothing unless a round is in progress, so calling it twice, or before any queue
        // call, fires no listener.
        if (loading) {
            assetManager.finishLoading();
            onLoadingFinished();
        }
    }

    private void onLoadingFinished() {
        loading = false;
        loaded = true;

        // 监听只通知一次
        LoadListener listener = loadListener;
        loadListener = null;
        if (listener != null) {
            listener.onProgress(queuedFiles.size(), queuedFiles.size());
            listener.onLoaded();
            listener.onComplete();
        }
    }

    /**
     * 同步预加载
     */
    public void preload(PreloadCallback preloadCallback) {
        // preloadCallback must be non-null; progress is reported only once, as 1f, after
        // everything has loaded synchronously.
        registerToQueue();
        finishLoading();
        preloadCallback.onProgress(1f);
        preloadCallback.onAssetLoaded(getClass().getSimpleName());
        preloadCallback.onComplete();
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public List<ManagedMusic> getMusics() {
        return new ArrayList<ManagedMusic>(musics.values());
    }

    /**
     * 读取文本文件
     */
    public String readText(String path) {
        // Read straight from the resolved file, outside the asset manager and not recorded in
        // queuedFiles.
        return AssetFileResolver.resolve(path).readString("UTF-8");
    }

    /**
     * 白色 1x1 纹理
     */
    public Texture getDefaultTexture() {
        if (defaultTexture == null) {
            Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
            pixmap.setColor(Color.WHITE);
            pixmap.fill();
            defaultTexture = new Texture(pixmap);
            // The pixmap is only needed for the upload into the texture, so it is disposed at
            // once; the texture itself is released in dispose.
            pixmap.dispose();
        }
        return defaultTexture;
    }

    public SharedAssetManager getAssetManager() {
        return assetManager;
    }

    @Override
    public void dispose() {
        for (ManagedSound sound : sounds.values()) {
            sound.dispose();
        }
        sounds.clear();
        for (ManagedMusic music : musics.values()) {
            music.dispose();
        }
        musics.clear();

        // Only paths the manager reports loaded are unloaded; afterwards every field is back to
        // its initial state, so registerToQueue can start a fresh round.
        for (String path : queuedFiles) {
            if (assetManager.isLoaded(path)) {
                assetManager.unload(path);
            }
        }
        queuedFiles.clear();

        if (defaultTexture != null) {
            defaultTexture.dispose();
            defaultTexture = null;
        }
        loading = false;
        loaded = false;
        loadListener = null;
    }
}
