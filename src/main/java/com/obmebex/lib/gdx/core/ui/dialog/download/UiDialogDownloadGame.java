/*
 * Runs the download dialog and receives download events for it. getInstance creates one instance
 * lazily and holds it weakly, and each factory method builds a new UiDialogDownloadAsset or
 * UiDialogDownloadWorld. Progress goes to the current world and completion closes the dialog;
 * abort and cancel go through onDialogClosed, with cancel also showing a notice. The module passed
 * to setDialogCallback is only checked on dispose.
 */
package com.obmebex.lib.gdx.core.ui.dialog.download;

import com.obmebex.gdx.game.GameAssets;
import com.obmebex.gdx.game.GameWorld;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.module.GameModule;
import com.obmebex.gdx.plugin.Notifier;
import com.obmebex.gdx.plugin.PluginRegistry;
import com.obmebex.gdx.plugin.ServiceLocator;
import com.obmebex.lib.gdx.core.download.DownloadListener;
import com.obmebex.lib.gdx.core.dialog.DialogGame;

import java.lang.ref.WeakReference;

public class UiDialogDownloadGame extends DialogGame implements DownloadListener {

    /**
     * Held weakly, so once no caller keeps the dialog it may be collected and getInstance builds a
     * fresh one.
     */
    private static WeakReference<UiDialogDownloadGame> instance;
    private GameModule module;

    /**
     * @return 游戏资源类
     */
    @Override
    public JadeAsset createJadeAsset() {
        return createAsset();
    }

    @Override
    public JadeWorld createJadeWorld() {
        return createWorld();
    }

    @Override
    public GameAssets createGameAssets() {
        return createAsset();
    }

    @Override
    public GameWorld createGameWorld() {
        return createWorld();
    }

    /**
     * 返回单例模式实例
     */
    public static UiDialogDownloadGame getInstance() {
        UiDialogDownloadGame instance = UiDialogDownloadGame.instance == null ? null : UiDialogDownloadGame.instance.get();
        if (instance == null) {
            instance = new UiDialogDownloadGame();
            UiDialogDownloadGame.instance = new WeakReference<UiDialogDownloadGame>(instance);
        }

        return instance;
    }

    /**
     * 返回资源类型
     */
    @Override
    public String getType() {
        return AssetInfo.TYPE;
    }

    /**
     * 返回资源分类
     */
    @Override
    public String getModuleName() {
        return "core";
    }

    /**
     * @return 游戏场景类
     */
    public UiDialogDownloadWorld createWorld() {
        return new UiDialogDownloadWorld(this);
    }

    /**
     * @return 游戏资源类
     */
    public UiDialogDownloadAsset createAsset() {
        return new UiDialogDownloadAsset(this);
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void dispose() {
        super.dispose();

        // The shared plugin registry is reset only when a module was registered; with none,
        // dispose leaves it alone.
        if (module != null)
            PluginRegistry.current.reset();
    }

    /**
     * 添加调用者的回调
     */
    public void setDialogCallback(GameModule module) {
        this.module = module;
    }

    /**
     * 下载完成
     */
    @Override
    public void onDownloadComplete(String product) {
        close();
    }

    /**
     * 下载进度变化
     */
    @Override
    public void onDownloadProgress(String product, float progress) {
        // Events that arrive while no world is current are dropped; the cast expects the world
        // made by createWorld.
        if (getCurrentWorld() != null)
            ((UiDialogDownloadWorld) getCurrentWorld()).setProgress(progress);
    }

    @Override
    public void onDownloadAborted(String product) {
        onDialogClosed();
    }

    @Override
    public void onDownloadCancelled(String product) {
        onDialogClosed();
        ServiceLocator.resolve(Notifier.class).show("下载已取消");
    }

    /**
     * Nothing changes on queueing; the progress text keeps its initial value until progress
     * arrives.
     */
    @Override
    public void onDownloadQueued(String product) {

    }
}
