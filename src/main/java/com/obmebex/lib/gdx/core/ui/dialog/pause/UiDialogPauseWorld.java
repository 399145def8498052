/*
 * Builds the pause dialog's scene. The home, resume and replay sprites from the layout are swapped
 * for button entities that shrink on press, play a click sound and run the matching handler 0.2
 * after a click. Each handler calls the game's PauseCallback if one is set, closes the dialog and
 * drives the shared GameEngine. Releasing back, backspace or escape acts like resume. show slides
 * all three buttons in from the left while they spin.
 */
package com.obmebex.lib.gdx.core.ui.dialog.pause;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.game.GameEngine;
import com.obmebex.gdx.touch.click.ClickListener;
import com.obmebex.gdx.touch.key.KeyListener;
import com.obmebex.gdx.tween.accessor.EntityAccessor;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.lib.gdx.core.dialog.DialogGame;
import com.obmebex.lib.gdx.core.dialog.DialogWorld;

/**
 * World of the pause dialog with resume, replay and home buttons.
 */
public class UiDialogPauseWorld extends DialogWorld {

    /**
     * These fields are set in init and read by show, so show throws NullPointerException if it
     * runs before init.
     */
    public ButtonEntity resumeButton;
    public ButtonEntity replayButton;
    public ButtonEntity homeButton;

    /**
     * PRESS_SCALE is both the size of a pressed button and the start scale passed to
     * animateBackground in show, where FULL_SCALE is the end scale.
     */
    public final static float PRESS_SCALE = 0.8f;
    public final static float FULL_SCALE = 1f;
    public final static float TWEEN_DURATION = 0.85f;

    /**
     * This is the rotation target that every button tweens to in show, reached over TWEEN_DURATION
     * with Quad.OUT easing.
     */
    public static final float ROLL_IN_ROTATION = 1440f;

    public UiDialogPauseWorld(DialogGame dialogGame) {
        super(dialogGame);
    }

    @Override
    public void init() {
        super.init();

        // The sound is loaded once here so that all three press callbacks can play it.
        loadSound("click_1");

        // The layout sprite is wrapped in a ButtonEntity, and the original is removed before the
        // wrapper is added, so the world holds only the wrapper under this button.
        resumeButton = new ButtonEntity((SpriteEntity) findEntity("resume"));
        removeEntity(findEntity("resume"));
        addEntity(resumeButton);
        // While the button is pressed it scales to PRESS_SCALE, and the Runnable plays the click
        // sound at that moment.
        resumeButton.setPressScaleCallback(PRESS_SCALE, 0.2f, new Runnable() {
            @Override
            public void run() {
                playSound("click_1");
            }
        });
        resumeButton.setClickListener(new ClickListener() {
            @Override
            public void onClick(Entity entity) {
                // The handler is deferred by 0.2 through runLater rather than run inside the
                // click, so the dialog does not close during the click callback.
                runLater(new Runnable() {
                    @Override
                    public void run() {
                        onResumeClicked();

                    }
                }, 0.2f);
            }
        });

        // The replay button gets the same wrapping, press sound and deferred click as the resume
        // button.
        replayButton = new ButtonEntity((SpriteEntity) findEntity("replay"));
        removeEntity(findEntity("replay"));
        addEntity(replayButton);
        replayButton.setPressScaleCallback(PRESS_SCALE, 0.2f, new Runnable() {
            @Override
            public void run() {
                playSound("click_1");
            }
        });
        replayButton.setClickListener(new ClickListener() {
            @Override
            public void onClick(Entity entity) {
                runLater(new Runnable() {
                    @Override
                    public void run() {
                        onReplayClicked();

                    }
                }, 0.2f);
            }
        });

        // The home button is set up in the same way, and its deferred click leads to
        // onHomeClicked.
        homeButton = new ButtonEntity((SpriteEntity) findEntity("home"));
        removeEntity(findEntity("home"));
        addEntity(homeButton);
        homeButton.setPressScaleCallback(PRESS_SCALE, 0.2f, new Runnable() {
            @Override
            public void run() {
                playSound("click_1");
            }
        });
        homeButton.setClickListener(new ClickListener() {
            @Override
            public void onClick(Entity entity) {
                runLater(new Runnable() {
                    @Override
                    public void run() {
                        onHomeClicked();

                    }
                }, 0.2f);
            }
        });

        // The key listener is registered last, after all three buttons exist.
        bindBackKey();
    }

    /**
     * The callback is notified first, then the dialog closes and the engine resumes. Unlike replay
     * and home, this path never calls stop.
     */
    private void onResumeClicked() {
        if (((UiDialogPauseGame) dialogGame).getPauseCallback() != null) {
            ((UiDialogPauseGame) dialogGame).getPauseCallback().onResume();
        }

        dialogGame.onDialogClosed();

        GameEngine.getInstance().resume();
    }

    /**
     * The order here differs from resume and home: the dialog closes and the engine is stopped and
     * resumed before onReplay runs, so the callback only sees the engine after that restart.
     */
    private void onReplayClicked() {
        dialogGame.onDialogClosed();

        GameEngine.getInstance().stop();

        GameEngine.getInstance().resume();

        if (((UiDialogPauseGame) dialogGame).getPauseCallback() != null) {
            ((UiDialogPauseGame) dialogGame).getPauseCallback().onReplay();
        }
    }

    /**
     * onHome runs first, then the dialog closes, the engine is stopped and resumed, and goHome is
     * called last.
     */
    private void onHomeClicked() {
        if (((UiDialogPauseGame) dialogGame).getPauseCallback() != null) {
            ((UiDialogPauseGame) dialogGame).getPauseCallback().onHome();
        }

        dialogGame.onDialogClosed();

        GameEngine.getInstance().stop();

        GameEngine.getInstance().resume();

        GameEngine.getInstance().goHome();
    }

    private void bindBackKey() {
        addKeyListener(new KeyListener() {
            @Override
            public boolean onKeyDown(int keycode) {
                boolean ret = false;

                // On key down the back key is only caught, through
                // Gdx.input.setCatchBackKey(true), so the platform does not handle it, and the
                // event is consumed. The action waits for key up.
                if (keycode == Input.Keys.BACK || keycode == Input.Keys.BACKSPACE || keycode == Input.Keys.ESCAPE) {
                    Gdx.input.setCatchBackKey(true);
                    ret = true;
                }

                return ret;
            }

            @Override
            public boolean onKeyUp(int keycode) {
                boolean ret = false;

                // Releasing any of the three keys resumes the game just as the resume button does,
                // but it runs at once, without the 0.2 delay or the click sound.
                if (keycode == Input.Keys.BACK || keycode == Input.Keys.BACKSPACE || keycode == Input.Keys.ESCAPE) {
                    onResumeClicked();

                    ret = true;
                }

                return ret;
            }

            @Override
            public boolean onKeyTyped(char character) {
                // Typed characters are never consumed.
                return false;
            }
        });
    }

    @Override
    public void show() {
        prepareAnimation();
        animateBackground(PRESS_SCALE, FULL_SCALE);

        // dx is the replay button's right edge. Shifting all three buttons by -dx puts that edge
        // at x = 0 and keeps their spacing. For example, replay at 700 with width 100 gives dx =
        // 800, so replay moves to -100 and a resume button at 500 moves to -300.
        float dx = replayButton.getX() + replayButton.getWidth();

        replayButton.setX(replayButton.getX() - dx);
        resumeButton.setX(resumeButton.getX() - dx);
        homeButton.setX(homeButton.getX() - dx);

        // Because getX now returns the shifted x, getX() + dx below is the laid-out x again.
        Timeline tm = Timeline.createParallel();
        // Tween type EntityAccessor.POSITION_X slides each button back to its laid-out x over 0.85s.
        tm.push(Tween.to(resumeButton, EntityAccessor.POSITION_X, TWEEN_DURATION).target(resumeButton.getX() + dx).ease(Quad.OUT));
        tm.push(Tween.to(replayButton, EntityAccessor.POSITION_X, TWEEN_DURATION).target(replayButton.getX() + dx).ease(Quad.OUT));
        tm.push(Tween.to(homeButton, EntityAccessor.POSITION_X, TWEEN_DURATION).target(homeButton.getX() + dx).ease(Quad.OUT));

        // EntityAccessor.ROTATION tweens go in the same parallel timeline, so they start together with the
        // slide-in.
        tm.push(Tween.to(resumeButton, EntityAccessor.ROTATION, TWEEN_DURATION).target(ROLL_IN_ROTATION).ease(Quad.OUT));
        tm.push(Tween.to(replayButton, EntityAccessor.ROTATION, TWEEN_DURATION).target(ROLL_IN_ROTATION).ease(Quad.OUT));
        tm.push(Tween.to(homeButton, EntityAccessor.ROTATION, TWEEN_DURATION).target(ROLL_IN_ROTATION).ease(Quad.OUT));
        // Starting the timeline on getTweenManager() lets the world's updates advance all six
        // tweens together. Nothing here waits for them to finish.
        tm.start(getTweenManager());
    }
}
