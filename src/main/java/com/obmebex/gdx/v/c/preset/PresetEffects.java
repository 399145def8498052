/*
 * Builds compound animations from the tween effects: a landing squash-and-stretch, a
 * scale-then-rotate wobble, and a tilted stretch swing followed by a squash. Each method snapshots
 * the entity's width, height and position before building, because the tweens it queues change
 * those same values. SequenceEffect runs steps one after another, and ParallelEffect runs the
 * steps inside it together. Durations are written as fractions such as 1/15 or 1/10.
 */
package com.obmebex.gdx.v.c.preset;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.equations.Back;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.animation.effect.EffectCallback;
import com.obmebex.gdx.animation.effect.ParallelEffect;
import com.obmebex.gdx.animation.effect.SequenceEffect;
import com.obmebex.gdx.animation.effect.TweenEffect;
import com.obmebex.gdx.v.c.tween.HeightEffect;
import com.obmebex.gdx.v.c.tween.PositionEffect;
import com.obmebex.gdx.v.c.tween.RotationEffect;
import com.obmebex.gdx.v.c.tween.ScaleEffect;
import com.obmebex.gdx.v.c.tween.WidthEffect;

/**
 * 预置动画效果
 * 
 * @see MoveEffects
 * @see BasicEffects
 */
public class PresetEffects {
	
	/**
	 * 果冻动画.拉抻物体.
	 * 
	 * @param entity 图片
	 * @param targetY 着地纵坐标
	 * @return Tween
	 */
	public static TweenEffect jelly(Entity entity, float targetY) {
		// Each stage sets width to orgWidth × deformationXn and height to orgHeight ×
		// deformationYn; a factor above 1 stretches and one below 1 squashes.
		float deformationX1 = 1.36f; // 第1变形拉伸倍数
		float deformationY1 = 0.625f; // 扁度
		float deformationX2 = 0.84f; // 第2变形缩短倍数
		float deformationY2 = 1.06f; // 长度
		float deformationX3 = 1.15f; // 第3变形拉伸倍数
		float deformationY3 = 0.93f; // 长度
		float orgWidth = entity.getWidth();
		float orgHeight = entity.getHeight();
		float orgX = entity.getX();
		entity.getY();

		SequenceEffect sequenceEffect = new SequenceEffect();

		// The first step moves to y = targetY - 180 at the original x before any deformation
		// starts.
		sequenceEffect.add(new PositionEffect(entity)
				.setTarget(orgX, targetY - 180)
				.setDuration(2 / 12f));

		// In every deformation stage, x = orgX - orgWidth·(dx - 1)/2 keeps the horizontal centre
		// fixed, and y = targetY + orgHeight·(1 - dy) keeps y + height at targetY + orgHeight.
		// Example: with width 200, height 100 and the first factors, x = orgX - 36 with width 272,
		// and y = targetY + 37.5 with height 62.5.
		sequenceEffect.add(new ParallelEffect()
				.add(new PositionEffect(entity)
						.setTarget(orgX - orgWidth * (deformationX1 - 1) / 2, targetY + orgHeight * (1 - deformationY1))
						.setDuration(1 / 15f))
				.add(new WidthEffect(entity)
						.setEndWidth(orgWidth * deformationX1)
						.setDuration(1 / 15f))
				.add(new HeightEffect(entity)
						.setEndHeight(orgHeight * deformationY1)
						.setDuration(1 / 15f)));

		sequenceEffect.add(new ParallelEffect()
				.add(new PositionEffect(entity)
						.setTarget(orgX - orgWidth * (deformationX2 - 1) / 2, targetY + orgHeight * (1 - deformationY2))
						.setDuration(1 / 10f))
				.add(new WidthEffect(entity)
						.setEndWidth(orgWidth * deformationX2)
						.setDuration(1 / 10f))
				.add(new HeightEffect(entity)
						.setEndHeight(orgHeight * deformationY2)
						.setDuration(1 / 10f)));

		sequenceEffect.add(new ParallelEffect()
				.add(new PositionEffect(entity)
						.setTarget(orgX - orgWidth * (deformationX3 - 1) / 2, targetY + orgHeight * (1 - deformationY3))
						.setDuration(1 / 10f))
				.add(new WidthEffect(entity)
						.setEndWidth(orgWidth * deformationX3)
						.setDuration(1 / 10f))
				.add(new HeightEffect(entity)
						.setEndHeight(orgHeight * deformationY3)
						.setDuration(1 / 10f)));

		// The last stage returns to orgX, targetY and the original size. The stage times add up to
		// 2/12 + 1/15 + 3 × 1/10, about 0.53.
		sequenceEffect.add(new ParallelEffect()
				.add(new PositionEffect(entity)
						.setTarget(orgX, targetY)
						.setDuration(1 / 10f))
				.add(new WidthEffect(entity)
						.setEndWidth(orgWidth)
						.setDuration(1 / 10f))
				.add(new HeightEffect(entity)
						.setEndHeight(orgHeight)
						.setDuration(1 / 10f)));

		return sequenceEffect;
	}

	/**
	 * 摇摆动画. 模仿与果冻类似的动画效果
	 * 
	 * @param entity
	 *            图片
	 * @return Tween
	 */
	public static TweenEffect wobble(Entity entity) {
		// Scale targets are absolute (1.1, 0.9, 1.0), not relative to the current scale, and all
		// three scale steps finish before any rotation starts because they share one sequence.
		SequenceEffect sequenceEffect = new SequenceEffect();
		sequenceEffect.add(new ScaleEffect(entity)
						.setEndScale(1.1f)
						.setEase(Back.OUT)
						.setDuration(3.5f / 15f))
				.add(new ScaleEffect(entity)
						.setEndScale(0.9f)
						.setEase(Back.OUT)
						.setDuration(2.5f / 15f))
				.add(new ScaleEffect(entity)
						.setEndScale(1.0f)
						.setEase(Back.OUT)
						.setDuration(2.5f / 15f));

		// Rotation goes to -10, 10, -10, 10 and back to 0 degrees, with a 1/15 delay before the
		// first swing. Scale and rotation together last 8.5/15 + 10/15 = 18.5/15.
		sequenceEffect.add(new RotationEffect(entity)
				.setEndDegree(-10)
				.setDuration(2 / 15f)
				.setDelay(1 / 15f))
				.add(new RotationEffect(entity)
						.setEndDegree(10)
						.setDuration(2 / 15f));

		sequenceEffect.add(new RotationEffect(entity)
				.setEndDegree(-10)
				.setDuration(2 / 15f))
				.add(new RotationEffect(entity)
						.setEndDegree(10)
						.setDuration(2 / 15f));

		sequenceEffect.add(new RotationEffect(entity)
				.setEndDegree(0)
				.setDuration(1 / 15f));

		return sequenceEffect;
	}

	/**
	 * 摇摆动画. 模仿与果冻类似的动画效果
	 * 
	 * @param entity 图片
	 * @param offsetX 摇摆时横坐标的偏移
	 * @param offsetY 摇摆时纵坐标的偏移
	 * 
	 * @return Tween
	 */
	public static TweenEffect swingRight(Entity entity, float offsetX, float offsetY) {
		// Positive 15 degrees; swingLeft passes -15.
		return swing(entity, offsetX, offsetY, 15);
	}

	/**
	 * 向左摇摆动画. 模仿与果冻类似的动画效果
	 * 
	 * @param entity 图片
	 * @param offsetX 摇摆时横坐标的偏移
	 * @param offsetY 摇摆时纵坐标的偏移
	 * 
	 * @return Tween
	 */
	public static TweenEffect swingLeft(Entity entity, float offsetX, float offsetY) {
		return swing(entity, offsetX, offsetY, -15);
	}

	/**
	 * 摇摆动画. 模仿与果冻类似的动画效果
	 * 
	 * @param entity 图片
	 * @param offsetX 摇摆时横坐标的偏移
	 * @param offsetY 摇摆时纵坐标的偏移
	 * @param degree 角度
	 * 
	 * @return Tween
	 */
	public static TweenEffect swing(Entity entity, float offsetX, float offsetY, float degree) {
		// Sizes are captured before building so that phase two and the callback's squash can
		// return to them after phase one has halved the width and doubled the height.
		float orgWidth = entity.getWidth();
		float orgHeight = entity.getHeight();

		SequenceEffect sequenceEffect = new SequenceEffect();

		sequenceEffect.add(new ParallelEffect()
				.add(new PositionEffect(entity)
						.setTarget(entity.getX() + offsetX, entity.getY() + offsetY)
						.setDuration(3.5f / 15f))
				.add(new RotationEffect(entity)
						.setEndDegree(degree)
						.setDuration(3.5f / 15f))
				.add(new WidthEffect(entity)
						.setEndWidth(orgWidth * 0.5f)
						.setDuration(3.5f / 15f))
				.add(new HeightEffect(entity)
						.setEndHeight(orgHeight * 2)
						.setDuration(3.5f / 15f)));

		// Phase two returns rotation to 0 and size to the original, but it leaves the position
		// offset from phase one in place.
		sequenceEffect.add(new ParallelEffect()
				.add(new RotationEffect(entity)
						.setEndDegree(0)
						.setDuration(3.0f / 15f))
				.add(new WidthEffect(entity)
						.setEndWidth(orgWidth)
						.setDuration(3.0f / 15f))
				.add(new HeightEffect(entity)
						.setEndHeight(orgHeight)
						.setDuration(3.0f / 15f)));

		// onEvent ignores type, so each call builds and starts a fresh squash sequence on the same
		// entity.
		sequenceEffect.setCallback(new EffectCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				SequenceEffect scaleEffect = new SequenceEffect();

				// With enableParallel, each size tween also shifts x or y by half the change so
				// the squash stays centred: width 100 to 80 shifts x by +10.
				scaleEffect.add(new ParallelEffect()
						.add(new WidthEffect(entity)
								.setEndWidth(orgWidth * 0.8f)
								.setDuration(2.5f / 15f)
								.enableParallel())
						.add(new HeightEffect(entity)
								.setEndHeight(orgHeight * 1.1f)
								.setDuration(2.5f / 15f)
								.enableParallel()));

				scaleEffect.add(new ParallelEffect()
						.add(new WidthEffect(entity)
								.setEndWidth(orgWidth)
								.setDuration(2.0f / 15f)
								.enableParallel())
						.add(new HeightEffect(entity)
								.setEndHeight(orgHeight)
								.setDuration(2.0f / 15f)
								.enableParallel()));
				scaleEffect.start();
			}

		});

		return sequenceEffect;
	}

}
