/*
 * Provides the pause dialog as a shared instance that is created lazily and held only weakly, and
 * ties it to its world and asset classes. It also stores the PauseCallback that the world calls
 * when home, resume or replay is chosen. The constructor makes the dialog non-cancelable, and its
 * type id comes from the pause AssetInfo.
 */
package com.obmebex.lib.gdx.core.ui.dialog.pause;

import com.obmebex.lib.gdx.core.dialog.DialogGame;

import java.lang.ref.WeakReference;

public class UiDialogPauseGame extends DialogGame<UiDialogPauseWorld, UiDialogPauseAsset> {

    private static WeakReference<UiDialogPauseGame> instance;

    private PauseCallback pauseCallback;

    /**
     * Returns the held instance while it is still reachable. If the weak reference was never set
     * or has been cleared, a new game replaces it, so a caller can get a different object after
     * garbage collection, and that object has no callback set.
     */
    public static UiDialogPauseGame getInstance() {
        UiDialogPauseGame game = null;
        if (instance == null) {
            game = null;
        } else {
            game = instance.get();
        }
        if (game == null) {
            game = new UiDialogPauseGame();
            instance = new WeakReference<UiDialogPauseGame>(game);
        }
        return game;
    }

    public UiDialogPauseGame() {
        setCancelable(false);
    }

    @Override
    public String getTypeId() {
        return AssetInfo.TYPE;
    }

    @Override
    public String getModuleId() {
        return "core";
    }

    @Override
    public UiDialogPauseWorld createWorld() {
        return new UiDialogPauseWorld(this);
    }

    @Override
    public UiDialogPauseAsset createAsset() {
        return new UiDialogPauseAsset(this);
    }

    public PauseCallback getPauseCallback() {
        return pauseCallback;
    }

    /**
     * May stay null, because the world checks for null before each callback call.
     */
    public void setDialogCallback(PauseCallback pauseCallback) {
        this.pauseCallback = pauseCallback;
    }

    public interface PauseCallback {

        public void onHome();

        public void onResume();

        public void onReplay();
    }


}
