/*
 * Tweens an entity's single scale value to endScale, default 1.0, optionally setting a start scale
 * first, and can restore the scale read when the tween was built.
 */
package com.obmebex.gdx.v.c.tween;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.animation.effect.TweenEffect;
import com.obmebex.gdx.tween.accessor.EntityAccessor;

/**
 * 缩放变换: 缩放从start变化到end (end默认为1.0f)
 */
public class ScaleEffect extends TweenEffect<ScaleEffect> {

	private float startScale;
	/**
	 * Absolute, not a factor: endScale 2 on an entity already at scale 2 changes nothing.
	 */
	private float endScale = 1.0f;
	private float originalScale;

	protected ScaleEffect() {}

	public ScaleEffect(Entity entity) {
		super(entity);

		this.originalScale = entity.getScale();
	}

	public ScaleEffect setEndScale(float scale) {
		this.endScale = scale;

		return this;
	}

	public ScaleEffect setStartScale(float fromScale) {
		this.hasStart = true;
		this.startScale = fromScale;

		return this;
	}

	@Override
	protected BaseTween createTween() {
		// Taken at build time, overwriting the constructor's reading, so restore undoes only the
		// latest run.
		this.originalScale = entity.getScale();

		Tween tween = Tween.to(entity, EntityAccessor.SCALE, duration).target(endScale);

		if (hasStart) {
			return Timeline.createSequence()
					.push(Tween.set(entity, EntityAccessor.SCALE).target(startScale))
					.push(tween);
		} else {
			return tween;
		}
	}

	@Override
	protected void restore() {
		entity.setScale(originalScale);
	}

}
