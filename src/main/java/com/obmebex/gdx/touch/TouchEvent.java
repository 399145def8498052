package com.obmebex.gdx.touch;

import com.obmebex.gdx.game.GameWorld;

/**
 * 手指事件
 * 
 */
public class TouchEvent {

	// 事件时间
	public long time;

	// 事件类型
	public int type;

	// 手指坐标
	public int x;
	public int y;

	// 手指编号
	public int pointer;

	// 按钮编号
	public int button;

	// 键码
	public int keyCode;

	/**
	 * 创建示例
	 */
	public TouchEvent() {

	}

	/**
	 * 创建示例
	 * 
	 * @param type 事件类型
	 * @param x x手指触摸坐标
	 * @param y y手指触摸坐标
	 * @param pointer 手指编号
	 * @param button 按钮编号
	 * @param keyCode 键码
	 */
	public TouchEvent(int type, int x, int y, int pointer, int button, int keyCode) {
		// Events built without a time get time 0.
		this(type, x, y, pointer, button, keyCode, 0);
	}

	/**
	 * 创建示例
	 * 
	 * @param type 事件类型
	 * @param x x手指触摸坐标
	 * @param y y手指触摸坐标
	 * @param pointer 手指编号
	 * @param button 按钮编号
	 * @param keyCode 键码
	 * @param time 事件触发时间
	 */
	public TouchEvent(int type, int x, int y, int pointer, int button, int keyCode, long time) {
		this.type = type;
		this.x = x;
		this.y = y;
		this.pointer = pointer;
		this.button = button;
		this.keyCode = keyCode;
		this.time = time;
	}

	@Override
	public String toString() {
		// Types without a name print as an empty type field.
		return "time:" + this.time + ", type:" + this.typeName() + ", x:" + this.x + ", y:" + this.y +
				", pointer:" + this.pointer + ", button:" + this.button + ", key code:" + this.keyCode;
	}

	private String typeName() {
		// Only these five codes have names: 1-3 are touch events, 11-12 are key events.
		switch (this.type) {
			case GameWorld.TOUCH_DOWN:
				return "TOUCH_DOWN";
			case GameWorld.TOUCH_DRAGGED:
				return "TOUCH_DRAGGED";
			case GameWorld.TOUCH_UP:
				return "TOUCH_UP";
			case 11:
				return "KEY_DOWN";
			case 12:
				return "KEY_UP";
		}
		return "";
	}
}
