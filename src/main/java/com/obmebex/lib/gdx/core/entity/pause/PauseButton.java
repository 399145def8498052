/*
 * Sprite button that pauses the game and opens the pause dialog. A click plays a sound, and 0.5 s
 * later the sprite switches to the continue image and pause() runs. Closing the dialog restores
 * the pause image through the dialog callback. pause() and both region setters act only while the
 * button is visible.
 */
package com.obmebex.lib.gdx.core.entity.pause;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.game.GameEngine;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.touch.click.ClickRangeTouchHandler;
import com.obmebex.gdx.touch.feedback.ScaleTouchHandler;
import com.obmebex.lib.gdx.core.dialog.DialogGame;
import com.obmebex.lib.gdx.core.rad.RadWorld;
import com.obmebex.lib.gdx.core.ui.dialog.pause.UiDialogPauseGame;

/**
 * 游戏暂停按钮
 */
public class PauseButton extends SpriteEntity {

    protected TextureRegion regionPause;

    protected TextureRegion regionContinue;

    protected JadeWorld world;

    protected UiDialogPauseGame pauseGame;

    public PauseButton(TextureRegion regionPause, TextureRegion regionContinue, UiDialogPauseGame pauseGame, RadWorld world) {
        super(regionPause);

        this.regionPause = regionPause;
        this.regionContinue = regionContinue;
        this.world = world;
        this.pauseGame = pauseGame;
        pauseGame.setDialogCallback(new DialogGame.DialogCallback() {
            @Override
            public void onClosed() {
                setRegion(regionPause);
            }
        });
        updateSprite();
    }

    protected void updateSprite() {
        // Both handlers ignore touches for 0.5 s, the same length as the runAfter delay below.
        addTouchHandler(new ScaleTouchHandler(this, 0.8f, 0.2f).setTouchDisableDuration(0.5f));
        addTouchHandler(new ClickRangeTouchHandler() {
            @Override
            public void onClick(Entity entity) {
                world.playSound("click_1");
                // 延时后切换图片并暂停
                world.runAfter(new Runnable() {
                    @Override
                    public void run() {
                        setRegion(regionContinue);
                        pause();
                    }
                }, 0.5f);
            }
        }.setTouchDisableDuration(0.5f));

        pauseGame.setDialogCallback(new DialogGame.DialogCallback() {
            @Override
            public void onClosed() {
                setRegion(regionPause);
            }
        });
    }

    /**
     * Does nothing while the button is hidden, so a delayed click that runs after the button was
     * hidden neither pauses the engine nor opens the dialog.
     */
    public void pause() {
        if (isVisible()) {
            GameEngine.getInstance().pause();
            pauseGame.show();
        }
    }

    /**
     * The visibility guard means a hidden button keeps its previous image until it is shown and
     * set again.
     */
    public void showPauseRegion() {
        if (isVisible()) {
            setRegion(regionPause);
        }
    }

    public void showContinueRegion() {
        if (isVisible()) {
            setRegion(regionContinue);
        }
    }

}
