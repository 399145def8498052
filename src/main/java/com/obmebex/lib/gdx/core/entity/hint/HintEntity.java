/*
 * Positions a Spine hand animation on screen to show the player where to drag or where to tap. A
 * drag hint plays "touch" at the start point. When that animation fires its event, the listener
 * pauses it, tweens the entity to the end point and plays "drop" on arrival. A tap hint plays
 * "click" in place with a repeat count. Each show method calls stop() first, so a new hint
 * replaces whatever was playing.
 */
package com.obmebex.lib.gdx.core.entity.hint;

import aurelienribon.tweenengine.BaseTween;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.animation.AnimationListener;
import com.obmebex.gdx.animation.SpineAnimation;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.animation.effect.EffectCallback;
import com.obmebex.gdx.v.c.tween.PositionEffect;

/**
 * 提示用对象
 */
public class HintEntity extends SpineAnimationEntity {

    public static final String TAG = "LibGdxCore-HintEntity";

    static final float DEFAULT_HINT_TRIGGER_TIME = 5;
    static final float DEFAULT_HINT_REPEAT_DELAY = 5;

    /**
     * Drag speed in world units per second, because the duration is the distance divided by this.
     * A 400-unit drag takes 0.5 s and a 1600-unit drag takes 2 s.
     */
    static final float HINT_DRAG_SPEED = 800;
    /**
     * Lower bound so that short drags stay visible: a 100-unit drag gives 0.125 s, which is raised
     * to 0.5 s.
     */
    static final float HINT_DRAG_MIN_DURATION = 0.5f;

    public HintEntity(SpineAnimation rawAnimation) {
        super(rawAnimation);
    }

    /**
     * 显示拖动提示.
     *
     * @param src 拖动起点
     * @param dest 拖动终点
     */
    public void showDragHint(final Vector2 src, final Vector2 dest) {
        if (GameConfig.LOG) {
            Gdx.app.log(TAG, "drag hint from " + src + " to " + dest);
        }

        // 停止
        stop();

        setAnimation("touch", false);
        setPosition(src);
        setVisibility(Entity.VISIBLE);

        play();

        // The listener is replaced on each call, so when the event fires only the latest src and
        // dest are used.
        setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationEvent(AnimationEntity entity) {
                pauseAnimation();

                // 计算移动时间
                float duration = ((dest.cpy().sub(src)).len()) / HINT_DRAG_SPEED;
                if (duration < HINT_DRAG_MIN_DURATION) {
                    duration = HINT_DRAG_MIN_DURATION;
                }

                new PositionEffect(HintEntity.this)
                        .setTarget(dest.x, dest.y)
                        .setDuration(duration)
                        .setCallback(new EffectCallback() {
                            @Override
                            public void onEvent(int effect, BaseTween<?> tween) {
                                // 停住手
                                setAnimation("drop", false);
                                play();
                            }
                        })
                        .start();

            }
        });
    }

    /**
     * 显示点击提示.
     *
     * @param tap 点击位置
     */
    public void showTapHint(Vector2 tap) {
        // A tap hint is a click hint with a repeat count of 0.
        showClickHint(tap, 0);
    }

    /**
     * 显示点击提示.
     *
     * @param tap         点击位置
     * @param repeatCount 重复次数
     */
    public void showClickHint(Vector2 tap, int repeatCount) {
        stop();

        setAnimation("click");
        setRepeatCount(repeatCount);
        setPosition(tap);
        setVisibility(Entity.VISIBLE);

        play();
    }
}
