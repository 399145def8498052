/*
 * Every method has an empty default body, so an implementation needs no overrides, and any
 * callback it leaves out simply does nothing.
 */
package com.obmebex.gdx.animation;

/**
 * 动画监听: callers override the callbacks they need. onComplete, onAnimationComplete and
 * onAnimationEnd are all called when an animation completes, onAnimationEvent when it fires an
 * event.
 */
public interface AnimationListener {

	default void onComplete(AnimationEntity entity) {
	}

	default void onAnimationComplete(AnimationEntity entity) {
	}

	default void onAnimationEnd(AnimationEntity entity) {
	}

	default void onAnimationEvent(AnimationEntity entity) {
	}
}
