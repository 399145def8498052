/*
 * Lets a tween trigger a RunOnce. Reading reports 1 once it has run and 0 before, and writing a
 * value above 0 under type VALUE calls runOnce.
 */
package com.obmebex.gdx.tween.accessor;

import aurelienribon.tweenengine.TweenAccessor;

import com.obmebex.gdx.util.common.RunOnce;

/**
 * {@link RunOnce} 的访问器：当值被设为大于 0 时执行其函数。
 *
 */
public class BooleanAccessor implements TweenAccessor<RunOnce> {

	/**
	 * 值大于 0 时触发执行
	 */
	public static final int VALUE = 1;

	@Override
	public int getValues(RunOnce target, int tweenType, float[] returnValues) {
		returnValues[0] = (target.hasRun() ? 1 : 0);
		return 1;
	}

	@Override
	public void setValues(RunOnce target, int tweenType, float[] newValues) {
		switch (tweenType) {
		case VALUE:
			if (newValues[0] > 0.0f) {
				target.runOnce();
			}
			break;

		default:
			break;
		}
	}

}
