/*
 * Builds one parallel Timeline from the children's built tweens. Each child's own easing, repeats,
 * delay and callback are applied inside it.
 */
package com.obmebex.gdx.animation.effect;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;

/**
 * Plays the added effects together; it completes when the longest one ends.
 */
public class ParallelEffect extends TweenEffect<ParallelEffect> {

	public ParallelEffect() {}

	@Override
	protected BaseTween createTween() {
		Timeline timeline = Timeline.createParallel();
		for (TweenEffect<?> effect : effects) {
			push(timeline, effect.buildTween());
		}
		return timeline;
	}

}
