/*
 * Base for entity movements: it holds a duration that is set fluently and a factory that each
 * subclass implements to turn that duration into a tween for one entity.
 */
package com.obmebex.gdx.animation.motion;

import aurelienribon.tweenengine.BaseTween;

import com.obmebex.gdx.entity.Entity;

/**
 * 运动: a movement of an entity over a duration, built as a tween for that entity.
 */
public abstract class Motion {

	/**
	 * Stays 0 until setDuration is called; subclasses read it when they build their tween.
	 */
	protected float duration;

	public Motion setDuration(float duration) {
		this.duration = duration;
		return this;
	}

	public float getDuration() {
		return duration;
	}

	/**
	 * Builds the tween that moves the entity from where it is now; the caller starts it.
	 */
	public abstract BaseTween<?> createTween(Entity entity);
}
