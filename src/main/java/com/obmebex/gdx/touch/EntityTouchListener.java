package com.obmebex.gdx.touch;

import com.obmebex.gdx.entity.Entity;

/**
 * 实体触屏监听
 *
 */
public interface EntityTouchListener {

	/**
	 * 触摸实体
	 *
	 * @param entity 实体
	 * @param pointer 触摸点
	 * @param x 点击在实体中的 x 坐标
	 * @param y 点击在实体中的 y 坐标
	 */
	void onTouch(Entity entity, int pointer, float x, float y);
}
