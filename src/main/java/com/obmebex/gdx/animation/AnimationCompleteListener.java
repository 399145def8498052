/*
 * Single callback, given the entity whose animation finished a play.
 */
package com.obmebex.gdx.animation;

/**
 * 动画完成监听
 */
public interface AnimationCompleteListener {

	void onComplete(AnimationEntity entity);
}
