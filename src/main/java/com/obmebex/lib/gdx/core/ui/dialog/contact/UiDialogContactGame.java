/*
 * Drives the contact dialog: it hands out a shared instance and builds its asset and world. All
 * four factory overrides route to createAsset and createWorld, giving a UiDialogContactAsset and a
 * UiDialogContactWorld. The type string comes from the contact AssetInfo, and the module is
 * "core". Unlike the confirm game, it keeps no message or callback, so there is no state to set
 * before showing it.
 */
package com.obmebex.lib.gdx.core.ui.dialog.contact;

import com.obmebex.gdx.game.GameAssets;
import com.obmebex.gdx.game.GameWorld;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.lib.gdx.core.dialog.DialogAsset;
import com.obmebex.lib.gdx.core.dialog.DialogGame;

import java.lang.ref.WeakReference;

/**
 * 通讯录标准场景，提供最基本的提示功能
 */
public class UiDialogContactGame extends DialogGame {

    /**
     * Held weakly, so the instance can be collected once unused; getInstance then creates a new
     * one.
     */
    private static WeakReference<UiDialogContactGame> instanceRef;

    @Override
    public JadeAsset createJadeAsset() {
        return createAsset();
    }

    @Override
    public JadeWorld createJadeWorld() {
        return createWorld();
    }

    @Override
    public GameAssets createGameAsset() {
        return createAsset();
    }

    @Override
    public GameWorld createGameWorld() {
        return createWorld();
    }

    /**
     * Reuses the instance while the weak reference still holds it; otherwise it creates and
     * records a fresh one.
     */
    public static UiDialogContactGame getInstance() {
        UiDialogContactGame instance = (instanceRef == null) ? null : instanceRef.get();
        if (instance == null) {
            instance = new UiDialogContactGame();
            instanceRef = new WeakReference<UiDialogContactGame>(instance);
        }
        return instance;
    }

    @Override
    public String getType() {
        return AssetInfo.TYPE;
    }

    @Override
    public String getModuleName() {
        return "core";
    }

    public UiDialogContactWorld createWorld() {
        // Hands over the inherited asset field as it is at that moment.
        return new UiDialogContactWorld((DialogAsset) asset);
    }

    public UiDialogContactAsset createAsset() {
        return new UiDialogContactAsset(this);
    }
}
