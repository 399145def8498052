/*
 * Builds position and scale tweens for small movements of an entity: a hop, single and double
 * bounces, a scale pulse and a shake. Each method reads the entity's current x, y or scale when it
 * is called and bakes those values into absolute targets, so the effect returns to where the
 * entity stood at build time, not where it stands when played. Multi-step movements are chained in
 * a SequenceEffect, and each step's duration is a fraction of the given duration.
 */
package com.obmebex.gdx.v.c.preset;

import aurelienribon.tweenengine.equations.Cubic;
import aurelienribon.tweenengine.equations.Quad;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.animation.effect.SequenceEffect;
import com.obmebex.gdx.animation.effect.TweenEffect;
import com.obmebex.gdx.util.tween.effect.FallTween;
import com.obmebex.gdx.v.c.tween.PositionEffect;
import com.obmebex.gdx.v.c.tween.ScaleEffect;

/**
 * 移动相关动画效果
 * 
 * @see BasicEffects
 * @see PresetEffects
 */
public class MoveEffects {

	/**
	 * Direction codes for shake, numbered right, up, left, down. shake tests right, left and up,
	 * so every other value, 3 or not, takes the down branch.
	 */
	public static final int DIRECTION_RIGHT = 0;
	public static final int DIRECTION_LEFT = 2;
	public static final int DIRECTION_UP = 1;
	public static final int DIRECTION_DOWN = 3;

	/**
	 * 蹦一下. 会在指定时间内朝反方向运动一次，类似与跳动后的落地
	 * 
	 * @see FallTween
	 */
	public static TweenEffect hop(Entity entity, float height, float duration) {
		// Each leg gets half of duration; setRepeatYoyo(1, 0) asks for one reversed repeat with no
		// delay, so the two legs together add up to duration.
		TweenEffect effect = new FallTween(entity)
				.setHeight(height)
				.setDuration(duration / 2f)
				.setEase(Cubic.OUT)
				.setRepeatYoyo(1, 0);

		return effect;
	}

	/*
	 * 跳动 - 向上跳动再落下
	 * 
	 * PositionEffect#setTarget
	 */
	public static TweenEffect bounceUp(Entity entity, float height, float duration) {
		// Two legs of duration / 4 each, so the whole bounce lasts half of duration: duration 1
		// gives 0.25 + 0.25. The first leg targets y - height and the second the y read at build
		// time.
		SequenceEffect effect = new SequenceEffect()
				.add(new PositionEffect(entity)
						.setTarget(entity.getX(), entity.getY() - height)
						.setDuration(duration / 4)
						.setEase(Cubic.OUT));
		effect.add(new PositionEffect(entity)
				.setTarget(entity.getX(), entity.getY())
				.setDuration(duration / 4)
				.setEase(Cubic.IN));

		return effect;
	}

	/*
	 * 双重跳动 - 向上跳动再落下
	 * 
	 * PositionEffect#setTarget
	 */
	public static SequenceEffect doubleBounce(Entity entity, float height, float duration) {
		// Four legs of duration / 4 fill the whole duration, and the second hop reaches half the
		// height. Example: y 100 and height 40 give targets 60, 100, 80, 100.
		SequenceEffect effect = new SequenceEffect()
				.add(new PositionEffect(entity)
						.setTarget(entity.getX(), entity.getY() - height)
						.setDuration(duration / 4)
						.setEase(Quad.OUT));
		effect.add(new PositionEffect(entity)
				.setTarget(entity.getX(), entity.getY())
				.setDuration(duration / 4)
				.setEase(Quad.IN));
		effect.add(new PositionEffect(entity)
				.setTarget(entity.getX(), entity.getY() - height / 2)
				.setDuration(duration / 4)
				.setEase(Quad.OUT));
		effect.add(new PositionEffect(entity)
				.setTarget(entity.getX(), entity.getY())
				.setDuration(duration / 4)
				.setEase(Quad.IN));

		return effect;
	}

	/*
	 * 缩放脉冲 - 缩放到当前尺寸的relativeScale倍然后恢复
	 * 
	 * ScaleEffect#setEndScale
	 */
	public static TweenEffect pulseScale(Entity entity, float relativeScale, float duration) {
		// The end scale is relative to the scale at build time: scale 2 with relativeScale 1.2
		// gives 2.4, reached in half of duration and then played back.
		TweenEffect effect = new ScaleEffect(entity)
				.setEndScale(entity.getScale() * relativeScale)
				.setDuration(duration / 2)
				.setEase(Cubic.OUT)
				.setRepeatYoyo(1, 0);

		return effect;
	}

	/*
	 * 摇晃 - 摇晃一下回到原来的位置
	 * 
	 * SequenceEffect PositionEffect#setTarget
	 */
	public static TweenEffect shake(Entity entity, int direction, int distance, float duration) {
		// Each branch moves distance one way in duration / 4, crosses 2 × distance to the other
		// side in duration / 2 at the same speed, then returns in duration / 4. Example: x 100,
		// distance 10, right gives targets 110, 90, 100.
		if (direction == DIRECTION_RIGHT) {
			return new SequenceEffect()
					.add(new PositionEffect(entity)
							.setTarget(entity.getX() + distance, entity.getY())
							.setDuration(duration / 4))
					.add(new PositionEffect(entity)
							.setTarget(entity.getX() - distance, entity.getY())
							.setDuration(duration / 2))
					.add(new PositionEffect(entity)
							.setTarget(entity.getX(), entity.getY())
							.setDuration(duration / 4));
		} else if (direction == DIRECTION_LEFT) {
			return new SequenceEffect()
					.add(new PositionEffect(entity)
							.setTarget(entity.getX() - distance, entity.getY())
							.setDuration(duration / 4))
					.add(new PositionEffect(entity)
							.setTarget(entity.getX() + distance, entity.getY())
							.setDuration(duration / 2))
					.add(new PositionEffect(entity)
							.setTarget(entity.getX(), entity.getY())
							.setDuration(duration / 4));

		} else if (direction == DIRECTION_UP) {
			return new SequenceEffect()
					.add(new PositionEffect(entity)
							.setTarget(entity.getX(), entity.getY() + distance)
							.setDuration(duration / 4))
					.add(new PositionEffect(entity)
							.setTarget(entity.getX(), entity.getY() - distance)
							.setDuration(duration / 2))
					.add(new PositionEffect(entity)
							.setTarget(entity.getX(), entity.getY())
							.setDuration(duration / 4));
		} else {
			return new SequenceEffect()
					.add(new PositionEffect(entity)
							.setTarget(entity.getX(), entity.getY() - distance)
							.setDuration(duration / 4))
					.add(new PositionEffect(entity)
							.setTarget(entity.getX(), entity.getY() + distance)
							.setDuration(duration / 2))
					.add(new PositionEffect(entity)
							.setTarget(entity.getX(), entity.getY())
							.setDuration(duration / 4));
		}
	}
}
