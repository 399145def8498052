/*
 * Drives the confirm dialog and holds the state its asset and world classes read back: the
 * message, the confirm-default flag and the callback. Callers take the shared instance from
 * getInstance, then call showConfirm or showConfirmWithOption, which store the message and flag,
 * wrap the Runnable as a callback that acts only on confirm, and call show(). All four factory
 * overrides route to createAsset and createWorld. createWorld hands over the inherited asset field
 * as it is at that moment.
 */
package com.obmebex.lib.gdx.core.ui.dialog.confirm;

import com.obmebex.gdx.game.GameAssets;
import com.obmebex.gdx.game.GameWorld;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.lib.gdx.core.dialog.DialogAsset;
import com.obmebex.lib.gdx.core.dialog.DialogGame;

import java.lang.ref.WeakReference;

/**
 * 提示框标准场景，提供最基本的提示功能
 */
public class UiDialogConfirmGame extends DialogGame {

    public static final int ACTION_CANCEL = 0;
    public static final int ACTION_CONFIRM = 1;

    /**
     * Held weakly, so the instance can be collected once nothing else refers to it; getInstance
     * then builds a fresh one, and the earlier message, flag and callback are gone.
     */
    private static WeakReference<UiDialogConfirmGame> instanceRef;

    private ConfirmCallback callback;
    private String message;
    private boolean confirmDefaultOption;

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
     * Returns the live instance while the weak reference still holds one; otherwise it creates a
     * new instance and records it.
     */
    public static UiDialogConfirmGame getInstance() {
        UiDialogConfirmGame instance = (instanceRef == null) ? null : instanceRef.get();
        if (instance == null) {
            instance = new UiDialogConfirmGame();
            instanceRef = new WeakReference<UiDialogConfirmGame>(instance);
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

    public UiDialogConfirmWorld createWorld() {
        return new UiDialogConfirmWorld((DialogAsset) asset);
    }

    public UiDialogConfirmAsset createAsset() {
        return new UiDialogConfirmAsset(this);
    }

    public void setDialogCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    /* interface for dialog callback */
    public interface ConfirmCallback {

        /** 点击确定 */
        void onConfirm();

        /** 点击取消 */
        void onCancel();
    }

    /**
     * Same as showConfirmWithOption with the flag set to true, which picks the "cancel_b" art.
     */
    public void showConfirm(String message, Runnable r) {
        showConfirmWithOption(message, true, r);
    }

    public void showConfirmWithOption(String message, boolean isConfirmDefaultOption, Runnable r) {
        // Null is stored as "", which matches no preset text, so addMessage falls back to a
        // TextEntity with empty text.
        this.message = message == null ? "" : message;
        this.confirmDefaultOption = isConfirmDefaultOption;
        // Replaces any earlier callback. Only onConfirm runs r; onCancel does nothing.
        setDialogCallback(new ConfirmCallback() {
            @Override
            public void onConfirm() {
                r.run();
            }

            @Override
            public void onCancel() {

            }
        });
        // Message and flag are stored before show(), so later reads by the asset (flag) and the
        // world (message) see the new values.
        show();
    }

    public ConfirmCallback getCallback() {
        return callback;
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * Unlike showConfirmWithOption, this stores the value as given, null included.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public boolean getConfirmDefaultOption() {
        return this.confirmDefaultOption;
    }
}
