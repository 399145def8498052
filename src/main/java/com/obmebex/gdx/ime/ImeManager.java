/*
 * Singleton that routes on-screen keyboard input into one text field. show stores the field and
 * position, registers this adapter with the shared InputHandler, then opens the keyboard. hide
 * closes the keyboard, unregisters the adapter and drops the field, so any later event returns
 * false. Printable characters go to appendChar, while control characters are left to the
 * keyDown/keyUp path.
 */
package com.obmebex.gdx.ime;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.touch.InputHandler;
import com.obmebex.gdx.widget.TextFieldEntity;

/**
 * 输入法管理: while shown, the on-screen keyboard is open and the keys go to one text field
 * (typed characters are appended, key presses go to its onKeyDown/onKeyUp).
 */
public class ImeManager extends InputAdapter {

	private static ImeManager instance;

	private TextFieldEntity textField;

	private Vector2 position;

	public static ImeManager getInstance() {
		// Created lazily without locking, so the first call should come from a single thread.
		if (instance == null) {
			instance = new ImeManager();
		}
		return instance;
	}

	/**
	 * @param textField 接收输入的文本框
	 * @param position 输入法的位置
	 */
	public void show(TextFieldEntity textField, Vector2 position) {
		this.textField = textField;
		this.position = position;
		InputHandler.getInstance().register(this);
		Gdx.input.setOnscreenKeyboardVisible(true);
	}

	public void hide() {
		Gdx.input.setOnscreenKeyboardVisible(false);
		InputHandler.getInstance().unregister(this);
		// position is not cleared here, so getPosition still returns the last value after hide.
		textField = null;
	}

	public Vector2 getPosition() {
		return position;
	}

	@Override
	public boolean keyDown(int keycode) {
		return textField != null && textField.onKeyDown(keycode);
	}

	@Override
	public boolean keyUp(int keycode) {
		return textField != null && textField.onKeyUp(keycode);
	}

	@Override
	public boolean keyTyped(char character) {
		// control characters (backspace, enter...) come as key presses
		if (textField == null || Character.isISOControl(character)) {
			return false;
		}
		return textField.appendChar(character);
	}
}
