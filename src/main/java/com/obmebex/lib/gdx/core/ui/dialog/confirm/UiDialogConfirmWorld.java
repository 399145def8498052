/*
 * Builds and animates the confirm dialog on screen. init gathers the board, both buttons and the
 * message into one EntitySet so they move as a group. enter slides that group in with a bounce
 * while the mask tweens up. Each button calls the game's callback and then finish(). dismiss is a
 * separate animated exit that slides the group out and fades the mask. The message and the
 * callback both come from the UiDialogConfirmGame, so they must be set on it before init and
 * before any click.
 */
package com.obmebex.lib.gdx.core.ui.dialog.confirm;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.Color;
import com.obmebex.gdx.animation.effect.EffectCallback;
import com.obmebex.gdx.util.tween.effect.BounceTween;
import com.obmebex.gdx.v.c.tween.PositionEffect;
import com.obmebex.gdx.config.GdxConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntitySet;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.gdx.touch.click.ClickListener;
import com.obmebex.gdx.touch.feedback.SoundTouchHandler;
import com.obmebex.gdx.tween.accessor.FloatHolderAccessor;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.lib.gdx.core.FontConfig;
import com.obmebex.lib.gdx.core.dialog.DialogAsset;
import com.obmebex.lib.gdx.core.dialog.DialogWorld;

/**
 * 提示框标准场景，提供最基本的提示功能
 */
public class UiDialogConfirmWorld extends DialogWorld {

    public static final String TAG = "UiDialogConfirmWorld";
    /**
     * Used in enter() as the target for the mask's float value, not as a scale of the panel.
     */
    public static final float SHOWN_SCALE = 0.8f;
    public static final float ANIMATE_DURATION = 0.75f;
    public static final float HIDE_DURATION = 0.25f;

    private UiDialogConfirmGame game;
    /**
     * Every visible part is added here so that the tweens move the board, buttons and message
     * together.
     */
    private EntitySet entitySet;

    public UiDialogConfirmWorld(DialogAsset dialogAsset) {
        super(dialogAsset, GdxConfig.designWidth, GdxConfig.designHeight);
        // Throws ClassCastException if the dialog's game is not a UiDialogConfirmGame.
        game = (UiDialogConfirmGame) dialogGame;
    }

    @Override
    public void init() {
        super.init();
        entitySet = new EntitySet();
        entitySet.addEntity(findEntity("board"));
        addConfirmButton();
        addCancelButton();
        // Added last. It may add nothing when no preset text matches and the font file is absent.
        addMessage();
    }

    @Override
    public void enter() {
        prepareEnter();

        setMaskAlpha(0);

        BounceTween bt = new BounceTween(entitySet);
        // The group starts at y = -height, one full group height below the origin, and bounces to
        // its laid-out y over 0.75 s.
        bt.setFrom(entitySet.getX(), -entitySet.getHeight()).setTo(entitySet.getX(), entitySet.getY()).setDuration(ANIMATE_DURATION)
            .setCallback(new EffectCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                }
            });
        bt.start();

        // The mask value goes from 0, set above, to 0.8 over the same 0.75 s, so the dimming and
        // the slide end together.
        Tween.to(maskEntity, FloatHolderAccessor.VALUE, ANIMATE_DURATION).target(SHOWN_SCALE).start(getTweenManager());
    }

    public void addConfirmButton() {
        ButtonEntity btnConfirm = (ButtonEntity) findEntity("confirm");
        btnConfirm.setPressScale(0.2f);
        btnConfirm.setPressDuration(0.2f);
        // Each press plays the dialog's "click" sound.
        btnConfirm.addTouchHandler(new SoundTouchHandler(null, dialogAsset.getSound("click")));
        btnConfirm.setClickListener(new ClickListener() {
            @Override
            public void onClick(Entity entity) {
                // Needs a callback set first: getCallback() returns whatever showConfirm or
                // setDialogCallback stored. The callback runs before finish().
                game.getCallback().onConfirm();
                // Closes at once rather than through dismiss(), so there is no slide-out here.
                game.finish();
            }
        });
        entitySet.addEntity(btnConfirm);
    }

    public void addCancelButton() {
        ButtonEntity btnCancel = (ButtonEntity) findEntity("cancel");
        btnCancel.setPressScale(0.2f);
        btnCancel.setPressDuration(0.2f);
        btnCancel.addTouchHandler(new SoundTouchHandler(null, dialogAsset.getSound("click")));
        btnCancel.setClickListener(new ClickListener() {
            @Override
            public void onClick(Entity entity) {
                // With showConfirm's callback, onCancel is a no-op and only finish() has an
                // effect.
                game.getCallback().onCancel();
                game.finish();
            }
        });
        entitySet.addEntity(btnCancel);
    }

    public void addMessage() {
        String message = game.getMessage();
        // known messages have a prepared image; others are rendered as text
        for(int i = 0; i < ConfirmMessages.MESSAGES.length; i++) {
            String msg = ConfirmMessages.MESSAGES[i];
            if(msg.equals(message)) {
                // Index i selects message(i+1).png under the asset base path. For example,
                // LOGOUT_WARNING at index 1 loads message2.png.
                SpriteEntity messageEntity = new SpriteEntity(dialogAsset.getTexture(dialogAsset.getBasePath() + "/message" + (i + 1) + ".png"));
                // Placed at origin + (600, 330), the same point the text fallback uses. Z-order
                // 100 draws it above the board.
                messageEntity.setPosition(getOriginX() + 600, getOriginY() + 330);
                messageEntity.setZOrder(100);
                add(messageEntity);
                entitySet.addEntity(messageEntity);
                // Returning here means at most one message entity is ever added.
                return;
            }
        }

        // The text is only drawn when the font file exists; otherwise the dialog shows no message.
        if(dialogAsset.exists(FontConfig.fontSourceHanRegular.getPath())) {
            TextEntity textEntity = new TextEntity(game.getMessage(), 40, Color.WHITE, FontConfig.fontSourceHanRegular);
            // Lines wrap at 500 units of width.
            textEntity.setWrapWidth(500);
            textEntity.setPosition(getOriginX() + 600, getOriginY() + 330);
            textEntity.setZOrder(100);
            add(textEntity);
            entitySet.addEntity(textEntity);
        }
    }

    public void dismiss() {
        PositionEffect positionEffect = new PositionEffect(entitySet);
        // Moves the group to y = -height over 0.25 s. finish() runs from the effect callback,
        // whatever event type the callback reports.
        positionEffect.setTo(entitySet.getX(), -entitySet.getHeight()).setDuration(HIDE_DURATION).setCallback(new EffectCallback() {
            @Override
            public void onEvent(int type, BaseTween<?> source) {
                game.finish();
            }
        });
        positionEffect.start();

        // Fades the mask back to 0 over the same 0.25 s as the slide.
        fadeMaskAlpha(0, HIDE_DURATION);
    }
}
