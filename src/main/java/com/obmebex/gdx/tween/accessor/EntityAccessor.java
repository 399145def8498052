/*
 * Maps tween type codes to Entity properties so the tween engine can animate position, alpha,
 * layer, size, scale and rotation. getValues copies the chosen property into the engine's buffer
 * and returns how many values it wrote. setValues writes them back through the entity's setters,
 * and groups are then updated at once.
 */
package com.obmebex.gdx.tween.accessor;

import aurelienribon.tweenengine.TweenAccessor;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;

/***
 * 实体访问类。
 */
public class EntityAccessor implements TweenAccessor<Entity> {

	// ======================================================================== TweenAccessor 属性字段
	// --------------------------------------- 公共字段

	/**
	 * X坐标
	 */
	public static final int POSITION_X = 1;

	/**
	 * Y坐标
	 */
	public static final int POSITION_Y = 2;

	/**
	 * X与Y坐标对
	 */
	public static final int POSITION_XY = 3;

	/**
	 * Alpha 值
	 */
	public static final int ALPHA = 8;

	/**
	 * 层值
	 */
	public static final int LAYER = 5;

	/**
	 * 宽值
	 */
	public static final int WIDTH = 9;

	/**
	 * 高值
	 */
	public static final int HEIGHT = 10;

	/**
	 * X 尺寸
	 */
	public static final int SCALE_X = 6;

	/**
	 * Y 尺寸
	 */
	public static final int SCALE_Y = 11;

	/**
	 * 尺寸 (X 与 Y)
	 */
	public static final int SCALE = 7;

	/**
	 * 旋转轴角度
	 */
	public static final int ROTATION = 4;

	// ======================================================================== TweenAccessor 方法
	// --------------------------------------- 接口方法实现

	@Override
	public int getValues(Entity target, int tweenType, float[] returnValues) {
		// Every case reports one value except POSITION_XY, which fills two slots; an unknown code
		// returns -1.
		int valueCount = 0;

		// Codes 1 to 11 are all taken, so a new property needs 12 or higher.
		switch (tweenType) {
		case POSITION_X:
			valueCount = 1;
			returnValues[0] = target.getX();
			break;
		case POSITION_Y:
			valueCount = 1;
			returnValues[0] = target.getY();
			break;
		case POSITION_XY:
			valueCount = 2;
			returnValues[0] = target.getX();
			returnValues[1] = target.getY();
			break;
		case ALPHA:
			valueCount = 1;
			returnValues[0] = target.getAlpha();
			break;
		case LAYER:
			valueCount = 1;
			returnValues[0] = target.getLayer();
			break;
		case WIDTH:
			valueCount = 1;
			returnValues[0] = target.getWidth();
			break;
		case HEIGHT:
			valueCount = 1;
			returnValues[0] = target.getHeight();
			break;
		case SCALE_X:
			valueCount = 1;
			returnValues[0] = target.getScaleX();
			break;
		case SCALE_Y:
			valueCount = 1;
			returnValues[0] = target.getScaleY();
			break;
		case SCALE:
			valueCount = 1;
			// SCALE reads one combined value from getScale, separate from the per-axis codes.
			returnValues[0] = target.getScale();
			break;
		case ROTATION:
			valueCount = 1;
			returnValues[0] = target.getRotation();
			break;
		default:
			valueCount = -1;
			break;
		}

		return valueCount;
	}

	@Override
	public void setValues(Entity target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case POSITION_X:
			target.setX(newValues[0]);
			break;
		case POSITION_Y:
			target.setY(newValues[0]);
			break;
		case POSITION_XY:
			target.setX(newValues[0]);
			target.setY(newValues[1]);
			break;
		case ALPHA:
			target.setAlpha(newValues[0]);
			break;
		case LAYER:
			// The cast drops the fraction, so a layer tween moves in whole steps: 2.7 becomes 2.
			target.setLayer((int) newValues[0]);
			break;
		case WIDTH:
			target.setWidth((int) newValues[0]);
			break;
		case HEIGHT:
			target.setHeight(newValues[0]);
			break;
		case SCALE_X:
			target.setScaleX(newValues[0]);
			break;
		case SCALE_Y:
			target.setScaleY(newValues[0]);
			break;
		case SCALE:
			// Writes one value through setScale; SCALE_X and SCALE_Y tween the two axes
			// separately.
			target.setScale(newValues[0]);
			break;
		case ROTATION:
			target.setRotation(newValues[0]);
			break;
		default:
			break;
		}

		// 实体组在属性变化后立即更新一次

		if (target instanceof EntityGroup) {
			// Runs after every setValues call, even one with an unknown code, and passes a zero
			// time step.
			target.update(0.0F);
		}
	}
}
