/*
 * Touch callback for entity-bound handlers: the entity passes itself with each touch, and the
 * plain entity-less callback does nothing.
 */
package com.obmebex.gdx.touch;

import com.obmebex.gdx.entity.Entity;

/**
 * 实体触屏处理: gets each touch of the entity it is added to, together with that entity.
 */
public interface OnTouchHandler extends ClickHandler {

	/**
	 * @param entity 被触摸的实体
	 * @param type 1: down, 2: hold/drag, 3: up
	 * @param x 触点 x 坐标
	 * @param y 触点 y 坐标
	 */
	void onTouch(Entity entity, int type, float x, float y);

	/**
	 * Whether the touch stops here; false lets the entities below the owner get it too.
	 */
	default boolean consumesTouch() {
		// By default a handler stops the touch from reaching the entities below.
		return true;
	}

	/**
	 * A handler needs its entity, so the entity-less call does nothing; the entity calls
	 * {@link #onTouch(Entity, int, float, float)}.
	 */
	@Override
	default void onTouch(int type, float x, float y) {
	}
}
