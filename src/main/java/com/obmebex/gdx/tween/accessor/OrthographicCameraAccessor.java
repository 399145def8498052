/*
 * Lets the tween engine animate an orthographic camera's x, y, both together, or zoom, writing
 * straight into its position vector and zoom field. getValues returns the number of values it
 * copied, or -1 for an unknown code.
 */
package com.obmebex.gdx.tween.accessor;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.OrthographicCamera;

public class OrthographicCameraAccessor implements TweenAccessor<OrthographicCamera> {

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
	 * Zoom
	 */
	public static final int ZOOM = 4;

	// ======================================================================== TweenAccessor 方法
	// --------------------------------------- 接口方法实现

	@Override
	public int getValues(OrthographicCamera target, int tweenType, float[] returnValues) {
		int valueCount = 0;

		switch (tweenType) {
		case POSITION_X:
			valueCount = 1;
			returnValues[0] = target.position.x;
			break;
		case POSITION_Y:
			valueCount = 1;
			returnValues[0] = target.position.y;
			break;
		case POSITION_XY:
			valueCount = 2;
			returnValues[0] = target.position.x;
			returnValues[1] = target.position.y;
			break;
		// Zoom is read and written as the raw field; in libGDX, a larger zoom shows more of the
		// world.
		case ZOOM:
			valueCount = 1;
			returnValues[0] = target.zoom;
			break;
		default:
			valueCount = -1;
			break;
		}

		return valueCount;
	}

	/**
	 * These writes don't call camera.update(), so the camera's matrices keep the old view until
	 * update runs.
	 */
	@Override
	public void setValues(OrthographicCamera target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case POSITION_X:
			target.position.x = newValues[0];
			break;
		case POSITION_Y:
			target.position.y = newValues[0];
			break;
		case POSITION_XY:
			target.position.x = newValues[0];
			target.position.y = newValues[1];
			break;
		case ZOOM:
			target.zoom = newValues[0];
			break;
		// Unknown codes leave the camera unchanged.
		default:
			break;
		}
	}

}
