/*
 * Runnable that starts a tween on the given TweenManager and returns at once; the tween then
 * advances only as that manager is updated.
 */
package com.obmebex.gdx.timer.task;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenManager;

public class TweenTask implements Runnable {

	private TweenManager manager;

	private BaseTween<?> tween;

	public TweenTask(TweenManager manager, BaseTween<?> tween) {
		this.manager = manager;
		this.tween = tween;
	}

	@Override
	public void run() {
		tween.start(manager);
	}

}
