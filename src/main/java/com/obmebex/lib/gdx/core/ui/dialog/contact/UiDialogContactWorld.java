/*
 * Builds and animates the contact dialog on screen. init groups the frame and the cancel button in
 * one EntitySet. enter bounces that group in from one group height past the origin while the mask
 * tweens from 0 up to 0.8, both over 0.75 s. The only interaction is the cancel button, which
 * plays the click sound and finishes the dialog with no callback. HIDE_DURATION is declared, but
 * no shown method reads it.
 */
package com.obmebex.lib.gdx.core.ui.dialog.contact;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;

import com.obmebex.gdx.animation.effect.EffectCallback;
import com.obmebex.gdx.util.tween.effect.BounceTween;
import com.obmebex.gdx.config.GdxConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntitySet;
import com.obmebex.gdx.touch.click.ClickListener;
import com.obmebex.gdx.touch.feedback.SoundTouchHandler;
import com.obmebex.gdx.tween.accessor.FloatHolderAccessor;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.lib.gdx.core.dialog.DialogAsset;
import com.obmebex.lib.gdx.core.dialog.DialogWorld;

/**
 * 通讯录标准场景，提供最基本的提示功能
 */
public class UiDialogContactWorld extends DialogWorld {

    public static final String TAG = "UiDialogContactWorld";
    public static final float SHOWN_SCALE = 0.8f;
    public static final float ANIMATE_DURATION = 0.75f;
    public static final float HIDE_DURATION = 0.25f;

    private UiDialogContactGame game;
    private EntitySet entitySet;

    public UiDialogContactWorld(DialogAsset dialogAsset) {
        super(dialogAsset, GdxConfig.designWidth, GdxConfig.designHeight);
        // Throws ClassCastException if the dialog's game is not a UiDialogContactGame.
        game = (UiDialogContactGame) dialogGame;
    }

    @Override
    public void init() {
        super.init();
        // A fresh group per init. Everything added to it moves together in the enter tween.
        entitySet = new EntitySet();
        entitySet.addEntity(findEntity("frame"));
        addCancelButton();
    }

    @Override
    public void enter() {
        prepareEnter();

        setMaskAlpha(0);

        BounceTween bt = new BounceTween(entitySet);
        // Starts at y = -height and bounces back to the group's laid-out y over 0.75 s.
        bt.setFrom(entitySet.getX(), -entitySet.getHeight()).setTo(entitySet.getX(), entitySet.getY()).setDuration(ANIMATE_DURATION)
            .setCallback(new EffectCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                }
            });
        bt.start();

        // Raises the mask's float value from the 0 set above to 0.8, finishing with the slide.
        Tween.to(maskEntity, FloatHolderAccessor.VALUE, ANIMATE_DURATION).target(SHOWN_SCALE).start(getTweenManager());
    }

    public void addCancelButton() {
        ButtonEntity btnCancel = (ButtonEntity) findEntity("cancel");
        btnCancel.setPressScale(0.2f);
        btnCancel.setPressDuration(0.2f);
        btnCancel.addTouchHandler(new SoundTouchHandler(null, dialogAsset.getSound("click")));
        btnCancel.setClickListener(new ClickListener() {
            @Override
            public void onClick(Entity entity) {
                // Closes immediately with no slide-out and tells no listener.
                game.finish();
            }
        });
        entitySet.addEntity(btnCancel);
    }
}
