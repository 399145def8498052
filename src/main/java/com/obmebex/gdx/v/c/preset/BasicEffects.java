package com.obmebex.gdx.v.c.preset;

import aurelienribon.tweenengine.equations.Quart;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.animation.effect.TweenEffect;
import com.obmebex.gdx.util.tween.effect.SlideTween;
import com.obmebex.gdx.v.c.tween.AlphaEffect;
import com.obmebex.gdx.v.c.tween.RotationEffect;

/**
 * 基本动画效果
 * 
 * @see MoveEffects
 * @see PresetEffects
 */
public class BasicEffects {

	/**
	 * 滑入动画. 图片会以飞入的形式从某一边缘进入场景, 增加easing曲线会出现弹入的效果
	 * 
	 * @param entity
	 *            图片
	 * @param side
	 *            边缘
	 * @param duration
	 *            时长
	 * 
	 * @return Tween
	 */
	public static TweenEffect slideIn(Entity entity, int side, float duration) {
		// Quart.OUT slows the slide as it reaches its place; the start edge comes from side.
		TweenEffect effect = new SlideTween(entity)
				.from(side)
				.setDuration(duration)
				.setEase(Quart.OUT);

		return effect;
	}

	/**
	 * 旋转进入. 图片从指定角度旋转到当前角度, 增加easing曲线会出现弹入的效果
	 * 
	 * @param entity
	 *            图片
	 * @param fromDegree
	 *            旋转角度
	 * @param duration
	 *            时长
	 * 
	 * @return Tween
	 */
	public static TweenEffect rotateIn(Entity entity, float fromDegree, float duration) {
		// The end angle is the entity's angle now, so the entity turns from fromDegree back to
		// where it was.
		TweenEffect effect = new RotationEffect(entity)
				.setEndDegree(entity.getRotation())
				.setStartDegree(fromDegree)
				.setDuration(duration)
				.setEase(Quart.OUT);

		return effect;
	}

	/**
	 * 渐显效果, 增加easing曲线会出现弹入的效果
	 * 
	 * @param entity
	 *            图片
	 * @param fromAlpha
	 *            初始alpha
	 * @param duration
	 *            时长
	 * 
	 * @return Tween
	 */
	public static TweenEffect fadeIn(Entity entity, float fromAlpha, float duration) {
		// The end alpha is the entity's alpha now, so it fades from fromAlpha back to its current
		// opacity.
		TweenEffect effect = new AlphaEffect(entity)
				.setEndAlpha(entity.getAlpha())
				.setStartAlpha(fromAlpha)
				.setDuration(duration)
				.setEase(Quart.OUT);

		return effect;
	}
}
