/*
 * Tweens an entity's alpha to endAlpha, default 1.0, optionally snapping first to a start value,
 * and can put back the alpha read when the tween was last built.
 */
package com.obmebex.gdx.v.c.tween;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.animation.effect.TweenEffect;
import com.obmebex.gdx.tween.accessor.EntityAccessor;

/**
 * 透明度变换: 透明度从start变化到end(end默认为1.0f)
 */
public class AlphaEffect extends TweenEffect<AlphaEffect> {

	/**
	 * startAlpha is used only once setStartAlpha has set hasStart; without it the tween runs from
	 * whatever alpha the entity has.
	 */
	private float startAlpha;
	private float endAlpha = 1.0f;
	private float originalAlpha;

	protected AlphaEffect() {}

	public AlphaEffect(Entity entity) {
		super(entity);

		this.originalAlpha = entity.getAlpha();
	}

	public AlphaEffect setEndAlpha(float alpha) {
		this.endAlpha = alpha;

		return this;
	}

	public AlphaEffect setStartAlpha(float fromAlpha) {
		this.hasStart = true;
		this.startAlpha = fromAlpha;

		return this;
	}

	@Override
	protected BaseTween createTween() {
		// Re-read at build time, so restore returns to the alpha before this run rather than the
		// one seen at construction.
		this.originalAlpha = entity.getAlpha();
		Tween tween = Tween.to(entity, EntityAccessor.ALPHA, duration).target(endAlpha);

		if (hasStart) {
			return Timeline.createSequence()
					.push(Tween.set(entity, EntityAccessor.ALPHA).target(startAlpha))
					.push(tween);
		} else {
			return tween;
		}
	}

	@Override
	protected void restore() {
		entity.setAlpha(originalAlpha);
	}

}
