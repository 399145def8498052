package com.obmebex.gdx.v.c.tween;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.animation.effect.TweenEffect;
import com.obmebex.gdx.tween.accessor.EntityAccessor;

/**
 * 高度变换: 高度从start变化到end 高度大于0才有效果(end默认为1.0f)
 */
public class HeightEffect extends TweenEffect<HeightEffect> {

	private float startHeight;
	private float endHeight = 1.0f;
	private boolean parallel = false;
	private float originalHeight;

	protected HeightEffect() {}

	public HeightEffect(Entity entity) {
		super(entity);

		this.originalHeight = entity.getHeight();
	}

	public HeightEffect setEndHeight(float height) {
		this.endHeight = height;
		return this;
	}

	public HeightEffect setStartHeight(float fromHeight) {
		this.hasStart = true;
		this.startHeight = fromHeight;

		return this;
	}

	/**
	 * 平行播放
	 */
	public HeightEffect enableParallel() {
		this.parallel = true;
		return this;
	}

	@Override
	protected BaseTween createTween() {
		// Re-read at play time so restore() and the parallel offset use the height at that moment.
		this.originalHeight = entity.getHeight();

		float orgY = entity.getY();

		// With a start, the height jumps to startHeight and then runs to endHeight.
		float fromHeight = hasStart ? startHeight : originalHeight;
		Timeline tween = Timeline.createSequence();
		if (hasStart) {
			tween.push(Tween.set(entity, EntityAccessor.HEIGHT).target(startHeight));
		}
		tween.push(Tween.to(entity, EntityAccessor.HEIGHT, duration).target(endHeight));

		if (parallel) {
			// The parallel Y tween moves the entity by half of the height change, so the height
			// changes about its middle. Example: height 100, end 60 gives 100/2*(1-0.6)=20 added
			// to Y. A height of 0 divides by zero.
			return Timeline.createParallel()
					.push(Tween.to(entity, EntityAccessor.POSITION_Y, duration).target(fromHeight / 2 * (1 - endHeight / fromHeight) + orgY))
					.push(tween);
		} else {
			// When parallel is off, only the height tween runs.
			return tween;
		}
	}

	@Override
	protected void restore() {
		entity.setHeight(originalHeight);
	}

}
