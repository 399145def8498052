package com.obmebex.gdx.v.c.tween;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.animation.effect.TweenEffect;
import com.obmebex.gdx.tween.accessor.EntityAccessor;

/**
 * 宽度变换: 宽度从start变化到end 宽度大于0才有效果(end默认为1.0f)
 */
public class WidthEffect extends TweenEffect<WidthEffect> {

	private float startWidth;
	private float endWidth = 1.0f;
	private boolean parallel = false;
	private float originalWidth;

	protected WidthEffect() {}

	public WidthEffect(Entity entity) {
		super(entity);

		this.originalWidth = entity.getWidth();
	}

	public WidthEffect setEndWidth(float width) {
		this.endWidth = width;
		return this;
	}

	public WidthEffect setStartWidth(float fromWidth) {
		this.hasStart = true;
		this.startWidth = fromWidth;

		return this;
	}

	/**
	 * 平行播放
	 */
	public WidthEffect enableParallel() {
		this.parallel = true;
		return this;
	}

	@Override
	protected BaseTween createTween() {
		// Re-read at play time so the parallel offset uses the width at that moment.
		this.originalWidth = entity.getWidth();

		float orgX = entity.getX();

		// With a start, the width jumps to startWidth and then runs to endWidth.
		float fromWidth = hasStart ? startWidth : originalWidth;
		Timeline tween = Timeline.createSequence();
		if (hasStart) {
			tween.push(Tween.set(entity, EntityAccessor.WIDTH).target(startWidth));
		}
		tween.push(Tween.to(entity, EntityAccessor.WIDTH, duration).target(endWidth));

		if (parallel) {
			// The parallel X tween shifts the entity by half of the width change, so the width
			// changes about its centre. Example: width 100, end 120 gives 100/2*(1-1.2)=-10 added
			// to X. A width of 0 divides by zero.
			return Timeline.createParallel()
					.push(Tween.to(entity, EntityAccessor.POSITION_X, duration).target(fromWidth / 2 * (1 - endWidth / fromWidth) + orgX))
					.push(tween);
		} else {
			return tween;
		}
	}

	@Override
	protected void restore() {
		entity.setWidth(originalWidth);
	}

}
