package com.obmebex.gdx.touch.click;

import com.obmebex.gdx.entity.Entity;

/**
 * Callback for a completed click; implementations receive the entity that was clicked.
 */
public interface ClickListener {

	/**
	 * 点击事件
	 *
	 * @param entity 点击对象
	 */
	public void onClick(Entity entity);

}
