/*
 * Ties the recommended-apps dialog to its layout type and the "core" module, and creates its world
 * and asset. getInstance hands out one shared instance held only by a weak reference. Once no
 * caller keeps that instance, the garbage collector may drop it, and the next call then builds a
 * new one.
 */
package com.obmebex.lib.gdx.core.ui.dialog.market;

import com.obmebex.lib.gdx.core.dialog.DialogGame;

import java.lang.ref.WeakReference;

/**
 * 推荐应用弹窗
 */
public class UiDialogMarketGame extends DialogGame<UiDialogMarketWorld, UiDialogMarketAsset> {

    private static WeakReference<UiDialogMarketGame> instance;

    public static UiDialogMarketGame getInstance() {
        UiDialogMarketGame game = (instance == null) ? null : instance.get();
        if (game == null) {
            game = new UiDialogMarketGame();
            instance = new WeakReference<UiDialogMarketGame>(game);
        }
        return game;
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
    public UiDialogMarketWorld createWorld() {
        return new UiDialogMarketWorld(this);
    }

    @Override
    public UiDialogMarketAsset createAsset() {
        return new UiDialogMarketAsset(this);
    }
}
