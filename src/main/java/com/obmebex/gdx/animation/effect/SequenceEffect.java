/*
 * Builds a sequence Timeline from the children's built tweens, in the order they were added, so
 * each one starts when the previous ends.
 */
package com.obmebex.gdx.animation.effect;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;

/**
 * Plays the added effects one after another.
 */
public class SequenceEffect extends TweenEffect<SequenceEffect> {

	public SequenceEffect() {}

	@Override
	protected BaseTween createTween() {
		Timeline timeline = Timeline.createSequence();
		for (TweenEffect<?> effect : effects) {
			push(timeline, effect.buildTween());
		}
		return timeline;
	}

}
