/*
 * Launches the splash screen and then hands control to a home game. startWithSplash installs a
 * SplashCallback and launches this game. The world from createWorld reads that callback to start
 * loading once the splash shows and to launch home once it ends. Both engine factory paths build
 * the same world and asset types, and the shared instance is held only weakly.
 */
package com.obmebex.lib.gdx.core.ui.splash;

import com.obmebex.gdx.game.GameAssets;
import com.obmebex.gdx.game.GameEngine;
import com.obmebex.gdx.game.GameWorld;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.plugin.PluginRegistry;

import java.lang.ref.WeakReference;

public class UiSplashGame extends JadeGame {

    /**
     * Weakly held, so the cached game can be collected; getInstance then builds a new one, and two
     * calls can return different objects.
     */
    private static WeakReference<UiSplashGame> instance;

    public static UiSplashGame getInstance() {
        UiSplashGame game = (instance == null) ? null : instance.get();
        if (game == null) {
            game = new UiSplashGame();
            instance = new WeakReference<>(game);
        }
        return game;
    }

    public UiSplashGame() {
        setMode(JadeGame.LAUNCH_MODE_REPLACE);
    }

    @Override
    public String getType() {
        return AssetInfo.TYPE;
    }

    @Override
    public String getModuleName() {
        return "core";
    }

    @Override
    public JadeWorld createJadeWorld() {
        return this.createWorld();
    }

    @Override
    public JadeAsset createJadeAsset() {
        return this.createAsset();
    }

    @Override
    public GameAssets createGameAssets() {
        return this.createAsset();
    }

    @Override
    public GameWorld createGameWorld() {
        return this.createWorld();
    }

    /**
     * Passes the game's inherited asset field to the world, so the world reads assets from
     * whatever asset this game holds at that moment.
     */
    public UiSplashWorld createWorld() {
        return new UiSplashWorld(this.asset);
    }

    public UiSplashAsset createAsset() {
        return new UiSplashAsset(this);
    }

    /*
      封装启动过程
     */
    public void startWithSplash(final JadeGame home, final Runnable loadingTask, boolean enableSplash) {
        // With the splash, loadingTask runs as a task-plugin job after the splash appears, and
        // home launches when the splash ends; any earlier callback is replaced. Without the
        // splash, loadingTask runs on the caller's thread, and home launches only after it
        // returns.
        if (enableSplash) {
            this.setSplashCallback(new SplashCallback() {
                @Override
                public void onSplashShown() {
                    PluginRegistry.tasks.execute(loadingTask);
                }

                @Override
                public void onSplashFinished() {
                    GameEngine.getInstance().launch(home);
                }
            });
            GameEngine.getInstance().launch(this);
        } else {
            loadingTask.run();
            GameEngine.getInstance().launch(home);
        }
    }

    // home game 切换
    private SplashCallback splashCallback;

    // region getter/setter
    public void setSplashCallback(SplashCallback splashCallback) {
        this.splashCallback = splashCallback;
    }

    public SplashCallback getSplashCallback() {
        return splashCallback;
    }
    // endregion

    public interface SplashCallback {
        void onSplashShown();

        void onSplashFinished(); // 返回动画结束，程序继续
    }

}
