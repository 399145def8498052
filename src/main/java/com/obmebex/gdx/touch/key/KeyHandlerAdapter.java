/*
 * Treats Back, Del and Escape as cancel keys: their presses and releases go to onCancelKeyDown and
 * onCancelKeyUp and are reported as handled, while other keys and all typed characters are left
 * unhandled.
 */
package com.obmebex.gdx.touch.key;

import com.badlogic.gdx.Input;

/**
 * GDX键盘处理工具
 *
 */
public abstract class KeyHandlerAdapter implements KeyListener {

	public abstract void onCancelKeyUp();

	public void onCancelKeyDown() {
	}

	@Override
	public boolean onKeyDown(int keycode) {
		boolean ret = false;
		if (keycode == Input.Keys.BACK || keycode == Input.Keys.DEL || keycode == Input.Keys.ESCAPE) {
			onCancelKeyDown();
			ret = true;
		}
		return ret;
	}

	@Override
	public boolean onKeyUp(int keycode) {
		boolean ret = false;
		if (keycode == Input.Keys.BACK || keycode == Input.Keys.DEL || keycode == Input.Keys.ESCAPE) {
			onCancelKeyUp();
			ret = true;
		}
		return ret;
	}

	@Override
	public boolean onKeyTyped(char character) {
		return false;
	}

}
