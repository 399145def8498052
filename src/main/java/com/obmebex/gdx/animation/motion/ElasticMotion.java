/*
 * Builds a Y-position tween whose easing is the step response of an underdamped spring, so the
 * entity passes the target, swings back and settles on it. The tween length is the inherited
 * duration, and the easing turns tween progress t back into seconds so that frequency and damping
 * act in real time.
 */
package com.obmebex.gdx.animation.motion;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquation;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.tween.accessor.EntityAccessor;

/**
 * 弹性运动: moves the entity by distance along Y like a damped spring, overshooting and swinging
 * about the target until it settles there.
 */
public class ElasticMotion extends Motion {

	/**
	 * Signed offset from the Y the entity has when the tween is built.
	 */
	private float distance;

	/**
	 * Angular frequency of the swing, in radians per second.
	 */
	private float frequency;

	/**
	 * Damping ratio, below 1; the smaller, the longer the entity swings.
	 */
	private float damping;

	public ElasticMotion(float distance, float frequency, float damping) {
		this.distance = distance;
		this.frequency = frequency;
		this.damping = damping;
	}

	@Override
	public BaseTween<?> createTween(Entity entity) {
		// The target is fixed when the tween is built, not when it starts. duration is read here
		// for the tween length and again inside compute on every step, so a later setDuration
		// reshapes the curve but not the tween length.
		return Tween.to(entity, EntityAccessor.POSITION_Y, duration)
				.target(entity.getY() + distance)
				.ease(new TweenEquation() {
					@Override
					public float compute(float t) {
						// Step response of an underdamped spring at time t * duration; the tween
						// sets the exact target at its end.
						float time = t * duration;
						// With damping 0 this is just frequency and the curve becomes 1 -
						// cos(frequency·time), which swings between 0 and 2, up to twice the
						// distance from the start.
						double damped = frequency * Math.sqrt(1 - damping * damping);
						double decay = Math.exp(-damping * frequency * time);
						// The result is the fraction of the way to the target: 0 at t = 0, since
						// decay is 1, cos is 1 and sin is 0, and it can exceed 1 while
						// overshooting.
						return (float) (1 - decay * (Math.cos(damped * time)
								+ damping / Math.sqrt(1 - damping * damping) * Math.sin(damped * time)));
					}
				});
	}
}
