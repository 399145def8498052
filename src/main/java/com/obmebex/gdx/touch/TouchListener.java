package com.obmebex.gdx.touch;

/**
 * 触屏监听: receives the raw touch of the object it is registered on.
 */
public interface TouchListener {

	/**
	 * @param type 1: down, 2: hold/drag, 3: up
	 * @param x 触点 x 坐标
	 * @param y 触点 y 坐标
	 */
	void onTouch(int type, float x, float y);
}
