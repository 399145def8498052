/*
 * TweenEffect calls onEvent. Overriding onEvent replaces its forward to onEffectEvent, so an
 * implementation that overrides both gets only onEvent.
 */
package com.obmebex.gdx.animation.effect;

import aurelienribon.tweenengine.BaseTween;

/**
 * Called by a TweenEffect when its tween reports an event (by default when it completes). Some
 * callers name the method onEffectEvent; either spelling is called.
 */
public interface EffectCallback {

	default void onEvent(int type, BaseTween<?> source) {
		onEffectEvent(type, source);
	}

	default void onEffectEvent(int type, BaseTween<?> source) {
	}
}
