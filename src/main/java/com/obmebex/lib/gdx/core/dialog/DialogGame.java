/*
 * A game shown as a dialog over the current game through GameEngine. Showing, closing and exiting
 * all go through the engine, and closing notifies the engine before an optional callback.
 */
package com.obmebex.lib.gdx.core.dialog;

import com.obmebex.gdx.game.GameEngine;
import com.obmebex.gdx.jade.JadeGame;

public abstract class DialogGame<W extends DialogWorld, A extends DialogAsset> extends JadeGame<W, A>  {

	private boolean cancelable = true;
	private DialogCallback dialogCallback;

	/**
	 * Exiting runs the same close path, so the engine is told and the callback fires.
	 */
	@Override
	public void onExit() {
		onDialogClosed();
	}

	/**
	 * 是否可以在回退键或屏幕外触摸强制关闭弹窗
	 */
	public boolean isCancelable() {
		return cancelable;
	}

	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}

	/**
	 * 在当前游戏之上显示弹窗
	 */
	public void show() {
		GameEngine.getInstance().showDialog(this);
	}

	/**
	 * 关闭弹窗
	 */
	public void close() {
		GameEngine.getInstance().closeDialog(this);
	}

	/**
	 * 弹窗关闭时被调用，通常不需要手动触发此回调，调用 close 即可
	 */
	public void onDialogClosed() {
		GameEngine.getInstance().onDialogClosed(this);
		// The callback is optional; with none set, only the engine is notified.
		if (dialogCallback != null) {
			dialogCallback.onClosed();
		}
	}

	/**
	 * 设置弹窗回调
	 */
	public void setDialogCallback(DialogCallback dialogCallback) {
		this.dialogCallback = dialogCallback;
	}

	public static interface DialogCallback {

		/**
		 * 弹窗关闭触发
		 */
		void onClosed();
	}
}
