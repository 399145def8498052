/*
 * Tweens an entity's rotation in degrees to endDegree, default 0, optionally snapping to a start
 * angle first, and keeps the angle read at build time for restore.
 */
package com.obmebex.gdx.v.c.tween;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.animation.effect.TweenEffect;
import com.obmebex.gdx.tween.accessor.EntityAccessor;

/**
 * 旋转变换: 旋转角度从start变化到end (end默认为0.0f) 理论值为 ... ~-90~0~90~180~270~360~450~540~630~720~
 * ..., 建议控制在 [-360, 360]范围内, 可以相应增加方法控制这个范围
 */
public class RotationEffect extends TweenEffect<RotationEffect> {

	private float startDegree;
	/**
	 * Angles are not wrapped: an end of 370 from 0 turns more than a full circle instead of 10
	 * degrees.
	 */
	private float endDegree = 0.0f;
	private float originalDegree;

	protected RotationEffect() {}

	public RotationEffect(Entity entity) {
		super(entity);

		this.originalDegree = entity.getRotation();
	}

	public RotationEffect setEndDegree(float degree) {
		this.endDegree = degree;

		return this;
	}

	public RotationEffect setStartDegree(float fromDegree) {
		this.hasStart = true;
		this.startDegree = fromDegree;

		return this;
	}

	@Override
	protected BaseTween createTween() {
		// Read when building, so restore goes back to the angle the entity had before this run.
		this.originalDegree = entity.getRotation();
		Tween tween = Tween.to(entity, EntityAccessor.ROTATION, duration).target(endDegree);

		if (hasStart) {
			return Timeline.createSequence()
					.push(Tween.set(entity, EntityAccessor.ROTATION).target(startDegree))
					.push(tween);
		} else {
			return tween;
		}
	}

	@Override
	protected void restore() {
		entity.setRotation(originalDegree);
	}

}
