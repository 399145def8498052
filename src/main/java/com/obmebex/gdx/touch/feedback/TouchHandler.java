/*
 * Base for touch feedback handlers. onTouch sorts raw touch types into onPress, onHold and
 * onRelease, holds back a release that comes too soon after its press, and ignores all touches for
 * a set time after a handled release. It then hands the same touch to the next handler in a chain.
 * Times are read in milliseconds and compared in seconds.
 */
package com.obmebex.gdx.touch.feedback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.game.GameWorld;
import com.obmebex.gdx.touch.OnTouchHandler;

public abstract class TouchHandler implements OnTouchHandler {

	static final String TAG = "OnTouchHandler";

	private transient long pressTime;
	private transient long releaseTime;
	/**
	 * Zero until a release is handled, so the disable window cannot block the first touches.
	 */
	private transient long lastHandledTime;

	private TouchHandler nextHandler;

	private float minimumPressDuration = 0;
	private float touchDisableDuration = 0;

	public abstract void onPress(Entity entity, int type, float x, float y);

	public abstract void onRelease(Entity entity, int type, float x, float y);

	public void onHold(Entity entity, int type, float x, float y) {

	}

	public boolean isEnabled() {
		return true;
	}

	@Override
	public void onTouch(final Entity entity, final int type, final float x, final float y) {
		// skip touches while the handler is temporarily disabled after the last release
		if ((System.currentTimeMillis() - lastHandledTime) / 1000f < touchDisableDuration) {
			if (GameConfig.DEBUG) {
				Gdx.app.log(TAG, "touch handler is temporarily disabled");
			}
			// A blocked touch is not passed on, so the rest of the chain skips it too.
			return;
		}

		// type 1: down, 2: hold, 3: up
		if (type == GameWorld.TOUCH_DOWN) {
			pressTime = System.currentTimeMillis();
			releaseTime = -1;
			onPress(entity, type, x, y);
		} else if (type == GameWorld.TOUCH_DRAGGED) {
			onHold(entity, type, x, y);
		} else if (type == GameWorld.TOUCH_UP) {
			releaseTime = System.currentTimeMillis();
			// For example, with a 0.2 s minimum and a release after 50 ms, onRelease is scheduled
			// 0.15 s later on the world's timer, while the touch is still forwarded to the next
			// handler right away.
			if ((releaseTime - pressTime) / 1000f < minimumPressDuration) {
				float additionalPressDuration = minimumPressDuration - (releaseTime - pressTime) / 1000f;

				entity.getWorld().schedule(new Timer.Task() {

					@Override
					public void run() {
						onRelease(entity, type, x, y);
						// The disable window counts from when the release was actually handled, so
						// any delay is included.
						lastHandledTime = System.currentTimeMillis();
					}

				}, additionalPressDuration);
			} else {
				onRelease(entity, type, x, y);
				lastHandledTime = System.currentTimeMillis();
			}
		}

		if (nextHandler != null) {
			nextHandler.onTouch(entity, type, x, y);
		}
	}

	/** 设置最小点击时间阈值（单位：秒） */
	public TouchHandler setMinimumPressDuration(float minimumPressDuration) {
		this.minimumPressDuration = minimumPressDuration;

		return this;
	}

	/** 获取点击时间阈值 */
	public float getMinimumPressDuration() {
		return minimumPressDuration;
	}

	/**
	 * Sets how long (in seconds) touches are ignored after a release was handled.
	 */
	public TouchHandler setTouchDisableDuration(float touchDisableDuration) {
		this.touchDisableDuration = touchDisableDuration;

		return this;
	}

	/**
	 * Returns how long (in seconds) touches are ignored after a release was handled.
	 */
	public float getTouchDisableDuration() {
		return touchDisableDuration;
	}

	public TouchHandler setNextHandler(TouchHandler nextTouchHandler) {
		this.nextHandler = nextTouchHandler;
		// Returns the handler just added, so a.setNextHandler(b).setNextHandler(c) builds the
		// chain a, b, c.
		return this.nextHandler;
	}

}
