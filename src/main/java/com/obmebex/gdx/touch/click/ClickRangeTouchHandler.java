/*
 * Turns a press and a release into a click. The press point is stored, and on release onClick
 * fires only if the entity is still under the finger in its world and the finger moved less than
 * the click range.
 */
package com.obmebex.gdx.touch.click;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.touch.feedback.TouchHandler;

/**
 * 在一定范围内从抬起触点触发事件，取代<code>UP</code>事件，触发单击{@link #onClick(Entity)}
 *
 * @see ClickListener
 */
public abstract class ClickRangeTouchHandler extends TouchHandler implements ClickListener {

	/** 默认点击偏离范围 */
	public static final float DEFAULT_CLICK_RANGE = 50;

	private float downX;
	private float downY;
	private float clickRange = DEFAULT_CLICK_RANGE;

	@Override
	public void onPress(Entity entity, int type, float x, float y) {
		this.downX = x;
		this.downY = y;
	}


	/**
	 * 触点抬起事件
	 */
	@Override
	public void onRelease(Entity entity, int type, float x, float y) {
		// 添加一个检测判断，当抬起触点依然在对象范围内时才会触发事件，否则视为无事件发生
		if (entity.getWorld() != null && entity.getWorld().getEntitiesAt(x, y).contains(entity)) {
			// The test is strictly less-than: with the default range of 50, a press at (0, 0) and
			// a release at (30, 40) are exactly 50 apart and give no click.
			if (new Vector2(downX, downY).sub(x, y).len() < clickRange) {
				onClick(entity);
			}
		}
	}

	/**
	 * 设置点击判断范围值
	 *
	 * @param clickRange 范围值
	 */
	public void setClickRange(float clickRange) {
		this.clickRange = clickRange;
	}

	@Override
	public abstract void onClick(Entity entity);
}
