/*
 * Tweens a UsageEntry's time field as a single float and ignores the tween type, so every code
 * reads and writes that same field.
 */
package com.obmebex.gdx.tween.accessor;

import aurelienribon.tweenengine.TweenAccessor;

import com.obmebex.gdx.util.common.UsageEntry;

/**
 * {@link UsageEntry} accessor which allows to tween its float value.
 */
public class FloatHolderAccessor implements TweenAccessor<UsageEntry> {

	/**
	 * 值
	 */
	public static final int VALUE = 1;

	@Override
	public int getValues(UsageEntry target, int tweenType, float[] returnValues) {
		returnValues[0] = target.time;
		return 1;
	}

	@Override
	public void setValues(UsageEntry target, int tweenType, float[] newValues) {
        target.time = newValues[0];
	}

}
