/*
 * Runs the login dialog as a lazily created, weakly held singleton. Before the world is built,
 * callers set an optional title and a LoginCallback. UiDialogLoginWorld reads both through the
 * getters to show the title and to report confirm or cancel.
 */
package com.obmebex.lib.gdx.core.ui.dialog.login;

import com.obmebex.gdx.game.GameAssets;
import com.obmebex.gdx.game.GameWorld;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.lib.gdx.core.dialog.DialogAsset;
import com.obmebex.lib.gdx.core.dialog.DialogGame;

import java.lang.ref.WeakReference;

public class UiDialogLoginGame extends DialogGame {

    /**
     * Weak reference: once unused, the instance may be collected and getInstance makes a new one.
     */
    private static WeakReference<UiDialogLoginGame> instance;

    private String title;
    private LoginCallback callback;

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
    public static UiDialogLoginGame getInstance() {
        UiDialogLoginGame instance = UiDialogLoginGame.instance == null ? null : UiDialogLoginGame.instance.get();
        if (instance == null) {
            instance = new UiDialogLoginGame();
            UiDialogLoginGame.instance = new WeakReference<UiDialogLoginGame>(instance);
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
    public UiDialogLoginWorld createWorld() {
        // Passes the inherited dialogAsset; the world reaches this game through its own dialogGame
        // field.
        return new UiDialogLoginWorld((DialogAsset) dialogAsset);
    }

    /**
     * @return 游戏资源类
     */
    public UiDialogLoginAsset createAsset() {
        return new UiDialogLoginAsset(this);
    }

    public String getTitle() {
        return title;
    }

    /**
     * Read once in the world's init, so a title set later does not appear until a new world is
     * built; null means no title.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 添加调用者的回调
     */
    public void setDialogCallback(LoginCallback callback) {
        // May be null; the world then ignores confirm and only closes on cancel.
        this.callback = callback;
    }

    public LoginCallback getCallback() {
        return callback;
    }

    /**
     * 登录回调
     */
    public interface LoginCallback {

        /**
         * 确认回调
         */
        void onConfirm(String id, String password);

        /**
         * 取消回调
         */
        void onCancel();

    }

}
