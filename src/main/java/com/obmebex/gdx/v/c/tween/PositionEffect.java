/*
 * Tweens an entity's x and y together to an absolute target, optionally jumping to a start point
 * first. It remembers the position read at build time so restore can put the entity back there.
 */
package com.obmebex.gdx.v.c.tween;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.animation.effect.TweenEffect;
import com.obmebex.gdx.tween.accessor.EntityAccessor;

/**
 * 移动变换: 位置从start变化到target
 */
public class PositionEffect extends TweenEffect<PositionEffect> {

	/**
	 * Targets stay at 0, 0 when setTarget is never called.
	 */
	protected float targetX, targetY;
	protected float startX, startY;
	protected float originalX, originalY;

	protected PositionEffect() {}

	public PositionEffect(Entity entity) {
		super(entity);

		this.originalX = this.targetX;
		this.originalY = this.targetY;
	}

	public PositionEffect setTarget(float x, float y) {
		this.targetX = x;
		this.targetY = y;
		return this;
	}

	public PositionEffect setTarget(Vector2 position) {
		return setTarget(position.x, position.y);
	}

	public PositionEffect setStart(float fromX, float fromY) {
		this.hasStart = true;
		this.startX = fromX;
		this.startY = fromY;
		return this;
	}

	public PositionEffect setStart(Vector2 position) {
		return setStart(position.x, position.y);
	}

	@Override
	protected BaseTween createTween() {
		// The position that restore uses is taken here, when the tween is built, overwriting
		// whatever the constructor stored.
		this.originalX = entity.getX();
		this.originalY = entity.getY();

		Tween tween = Tween.to(entity, EntityAccessor.POSITION_XY, duration).target(targetX, targetY);

		// With a start set, an instant set tween puts the entity at startX, startY before the
		// move; otherwise the move starts from the current position.
		if (hasStart) {
			return Timeline.createSequence()
					.push(Tween.set(entity, EntityAccessor.POSITION_XY).target(startX, startY))
					.push(tween);
		} else {
			return tween;
		}
	}

	@Override
	protected void restore() {
		entity.setPosition(originalX, originalY);
	}

}
