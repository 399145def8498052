/*
 * Shrinks or grows an entity while it is pressed by tweening its scale to originalScale times the
 * relative touch scale, then tweens it back on release; for example, original 1 and touch 0.9 go
 * from 1 to 0.9 and back. The tweens run on the target's world tween manager.
 */
package com.obmebex.gdx.touch.feedback;

import aurelienribon.tweenengine.Tween;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.tween.accessor.EntityAccessor;

public class ScaleTouchHandler extends TouchHandler {

	public static final float DEFAULT_MIN_PRESS_DURATION = 0.2f;
	public static final float DEFAULT_SCALE_DOWN_DURATION = 0.075f;

	private Entity target;
	private transient float touchScale;
	private transient float originalScale;
	private transient float scaleDownDuration;
	private transient float scaleUpDuration;

	public ScaleTouchHandler(Entity entity, float touchRelativeScale, float originalScale, float scaleDownDuration,
							 float scaleUpDuration) {
		this.target = entity;
		this.touchScale = touchRelativeScale;
		this.originalScale = originalScale;
		this.scaleDownDuration = scaleDownDuration;
		this.scaleUpDuration = scaleUpDuration;
		// A release comes at least 0.2 s after its press, so the default 0.075 s scale-down has
		// finished before the scale-up begins.
		setMinimumPressDuration(DEFAULT_MIN_PRESS_DURATION);
	}

	public ScaleTouchHandler(Entity entity, float touchRelativeScale, float scaleDownDuration, float scaleUpDuration) {
		// The shorter constructors default originalScale to 1 and the scale-down time to 0.075 s.
		this(entity, touchRelativeScale, 1, scaleDownDuration, scaleUpDuration);
	}

	public ScaleTouchHandler(Entity entity, float touchRelativeScale, float scaleUpDuration) {
		this(entity, touchRelativeScale, DEFAULT_SCALE_DOWN_DURATION, scaleUpDuration);
	}

	@Override
	public void onPress(Entity entity, int type, float x, float y) {
		// Reset first so every press shrinks from the same starting scale, even if a release tween
		// was only part of the way through.
		target.setScale(originalScale);
		// Tween type EntityAccessor.SCALE: any running tween of that type is killed so the two
		// animations do not fight.
		target.getWorld().getTweenManager().killTarget(target, EntityAccessor.SCALE);
		Tween.to(target, EntityAccessor.SCALE, scaleDownDuration).target(originalScale * touchScale).start(target.getWorld().getTweenManager());
	}

	@Override
	public void onRelease(Entity entity, int type, float x, float y) {
		target.getWorld().getTweenManager().killTarget(target, EntityAccessor.SCALE);
		Tween.to(target, EntityAccessor.SCALE, scaleUpDuration).target(originalScale).start(target.getWorld().getTweenManager());
	}
}
