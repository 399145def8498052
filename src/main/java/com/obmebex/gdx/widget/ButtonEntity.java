/*
 * Turns a sprite entity into a pressable button that draws a separate hot sprite while pressed,
 * optionally darkened and tweened to a smaller scale. On touch-down onTouch marks the button
 * pressed and starts the scale-down tween. On touch-up it stamps the release time and calls
 * endPress, delayed if needed so the pressed look lasts at least DURATION_MIN_PRESS_DOWN seconds.
 * endPress clears the pressed flag, tweens the scale back to 1 and runs the optional callback, and
 * draw reads the pressed flag each frame to pick the sprite.
 */
package com.obmebex.gdx.widget;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.game.GameWorld;
import com.obmebex.gdx.graphicsutil.ExtendedTextureRegion;
import com.obmebex.gdx.touch.TouchListener;
import com.obmebex.gdx.tween.accessor.EntityAccessor;

public class ButtonEntity extends SpriteEntity implements TouchListener {

	/**
	 * Durations are in seconds; onTouch divides millisecond timestamp differences by 1000 before
	 * comparing them with these.
	 */
	public static final float DURATION_CLICK_DISABLE = .25f;
	public static final float DEFAULT_DIM_VALUE = 0.5f;
	public static final float DURATION_MIN_PRESS_DOWN = .1f;
	public static final float DURATION_DEFAULT_SCALE_DOWN = .075f;

	static final String TAG = "ButtonEntity";
	private transient long pressTime;
	private transient long releaseTime;
	private transient long lastClickTime;

	// Tween fields
	private transient boolean scaleEnabled;
	private transient float pressScale;
	private transient float scaleDownDuration;
	private transient float scaleUpDuration;
	private transient Runnable onScaleUpStart;
	private transient float touchUpDuration;

	/**
	 * Set on touch-down and cleared by endPress; draw uses it to choose spriteHot and apply
	 * dimming.
	 */
	private transient boolean pressed;
	/**
	 * Seconds during which touches are ignored after lastClickTime; onTouch sets lastClickTime
	 * when a press is released.
	 */
	private transient float clickDisableDuration = DURATION_CLICK_DISABLE;
	private transient float dimValue = DEFAULT_DIM_VALUE;
	private transient Sprite spriteNormal;
	private transient Sprite spriteHot;
	private transient boolean dimEnabled;

	public ButtonEntity(float x, float y, Sprite spriteNormal, Sprite spriteHot) {
		super(x, y, spriteNormal);
		this.spriteNormal = spriteNormal;
		this.spriteHot = spriteHot;
		dimEnabled = false;
	}

	public ButtonEntity(Sprite spriteNormal, Sprite spriteHot) {
		this(0, 0, spriteNormal, spriteHot);
	}

	public ButtonEntity(float x, float y, TextureRegion regionNormal, TextureRegion regionHot) {
		this(x, y, new Sprite(regionNormal), new Sprite(regionHot));
	}

	public ButtonEntity(TextureRegion regionNormal, TextureRegion regionHot) {
		this(0, 0, regionNormal, regionHot);
	}

	/**
	 * With a single sprite the hot sprite is a copy of it, so pressing changes the look only
	 * through dimming or scaling.
	 */
	public ButtonEntity(float x, float y, Sprite sprite) {
		this(x, y, sprite, new Sprite(sprite));
	}

	public ButtonEntity(Sprite sprite) {
		this(0, 0, sprite);
	}

	public ButtonEntity(float x, float y, TextureRegion region) {
		this(x, y, new Sprite(region));
	}

	public ButtonEntity(TextureRegion region) {
		this(0, 0, region);
	}

	public ButtonEntity(SpriteEntity entity) {
		this(entity.getX(), entity.getY(), entity.getSprite());
	}

	public ButtonEntity() {
		this(new Sprite());
	}

	/**
	 * Sets dim value of the pressed button; 1 disables dimming, higher
	 * values darken the pressed button more
	 */
	public void setDimValue(float dimValue) {
		// Example: the default 0.5 draws the pressed sprite at colour 1 - 0.5 = 0.5 per channel;
		// exactly 1 turns dimming off and leaves the stored value unchanged.
		if (dimValue != 1) {
			this.dimEnabled = true;
			this.dimValue = dimValue;
		} else {
			this.dimEnabled = false;
		}
	}

	/**
	 * Enables scaling with default scale down duration
	 */
	public void setPressScale(float scale, float scaleUpDuration) {
		setPressScaleDurations(scale, DURATION_DEFAULT_SCALE_DOWN, scaleUpDuration);
	}

	/**
	 * Enables scaling with the current durations
	 */
	public void setPressScale(float scale) {
		configurePressScale(scale, DURATION_DEFAULT_SCALE_DOWN, scaleUpDuration, onScaleUpStart);
	}

	/**
	 * Sets how long the button takes to scale back up
	 */
	public void setPressDuration(float duration) {
		this.scaleUpDuration = duration;
	}

	/**
	 * Enables scaling and sets scale down and up durations
	 */
	public void setPressScaleDurations(float scale, float scaleDownDuration, float scaleUpDuration) {
		configurePressScale(scale, scaleDownDuration, scaleUpDuration, null);
	}

	/**
	 * Enables scaling with default scale down duration and a listener run
	 * when scaling up starts
	 */
	public void setPressScaleCallback(float scale, float scaleUpDuration, Runnable callback) {
		configurePressScale(scale, DURATION_DEFAULT_SCALE_DOWN, scaleUpDuration, callback);
	}

	/**
	 * Configures PressScale with all configurations.
	 */
	public void configurePressScale(float scale, float scaleDownDuration, float scaleUpDuration, Runnable callback) {
		// A scale of exactly 1 turns scaling off and keeps the old durations; the callback is
		// replaced in both cases, so passing null removes an earlier one.
		if (scale != 1) {
			this.scaleEnabled = true;
			this.pressScale = scale;
			this.scaleDownDuration = scaleDownDuration;
			this.scaleUpDuration = scaleUpDuration;
		} else {
			this.scaleEnabled = false;
		}
		this.onScaleUpStart = callback;
	}

	@Override
	public void setRegionAligned(TextureRegion newTextureRegion, int alignX, int alignY) {
		super.setRegionAligned(newTextureRegion, alignX, alignY);
		this.spriteNormal.setRegion(newTextureRegion);
		this.spriteHot.setRegion(newTextureRegion);
	}

	/**
	 * Method for setting both regions directly.
	 */
	public void setRegions(TextureRegion regionNormal, TextureRegion regionHot, int alignX, int alignY) {
		// setRegionAligned puts the normal region on both sprites, so the hot region has to be set
		// afterwards or it would be overwritten.
		setRegionAligned(regionNormal, alignX, alignY);
		this.spriteNormal.setRegion(regionNormal);
		this.spriteHot.setRegion(regionHot);
	}

	public Sprite getSpriteNormal() {
		return spriteNormal;
	}

	public void setNormalRegion(TextureRegion newRegion) {
		if (newRegion instanceof ExtendedTextureRegion) {
			this.spriteNormal = (ExtendedTextureRegion) newRegion;
		} else {
			this.spriteNormal.setRegion(newRegion);
		}
	}

	public Sprite getSpriteHot() {
		return spriteHot;
	}

	public void setHotRegion(TextureRegion newRegion) {
		if (newRegion instanceof ExtendedTextureRegion) {
			this.spriteHot = (ExtendedTextureRegion) newRegion;
		} else {
			this.spriteHot.setRegion(newRegion);
		}
	}

	@Override
	public void onTouch(int type, float x, float y) {
		// 禁用点击时
		if ((System.currentTimeMillis() - lastClickTime) / 1000f < clickDisableDuration) {
			return;
		}

		// 忽略如果实体已被禁用
		if (!enabled) {
			return;
		}

		// 按下时 (type 1)
		if (type == GameWorld.TOUCH_DOWN) {
			pressTime = System.currentTimeMillis();
			releaseTime = -1;
			pressed = true;


			// Handle pressed scaling if enabled (tween type EntityAccessor.SCALE animates the scale)
			if (scaleEnabled) {
				// Resetting to 1 and killing the tweens on this entity keeps a scale-up from an
				// earlier press from fighting the new scale-down.
				setScale(1f);
				getWorld().getTweenManager().killTarget(this);
				Tween.to(this, EntityAccessor.SCALE, scaleDownDuration).target(pressScale).start(getWorld().getTweenManager());
			}
		}

		// 松开时 (type 3)
		else if (type == GameWorld.TOUCH_UP) {
			releaseTime = System.currentTimeMillis();
			lastClickTime = releaseTime;

			// 保留按下时间信号
			if ((releaseTime - pressTime) / 1000f < DURATION_MIN_PRESS_DOWN) {
				float delay = DURATION_MIN_PRESS_DOWN - ((releaseTime - pressTime) / 1000f);
				getWorld().schedule(new Timer.Task() {
					@Override
					public void run () {
						endPress();
					}
				}, delay);
			} else {
				endPress();
			}


		}
	}

	/**
	 * Kills any scale tween still running on this entity before tweening back to 1, then runs
	 * onScaleUpStart right after that tween starts; the callback runs only when scaling is
	 * enabled.
	 */
	private void endPress () {
		pressed = false;
		if (scaleEnabled) {
			getWorld().getTweenManager().killTarget(this);
			Tween.to(this, EntityAccessor.SCALE, scaleUpDuration).target(1f).start(getWorld().getTweenManager());
			if (onScaleUpStart != null) {
				onScaleUpStart.run();
			}
		}
	}

	@Override
	public void draw(Batch batch) {

		// The sprite field used by the superclass draw is swapped every frame, so sprites set
		// through the setters take effect on the next draw.
		if (pressed) {
			this.sprite = spriteHot;
		} else {
			this.sprite = spriteNormal;
		}
		// Handles pressed dimming if enabled
		if (dimEnabled && pressed) {
			float shadeValue = 1 - dimValue;
			sprite.setColor(new Color(shadeValue, shadeValue, shadeValue, 1));
			super.draw(batch);
			sprite.setColor(new Color(1, 1, 1, 0));
		} else {
			super.draw(batch);
		}
	}

	/**
	 * Get durationClickDisable
	 *
	 * @return durationClickDisable
	 */
	public float getClickDisableDuration() {
		return clickDisableDuration;
	}

	/**
	 * Set durationClickDisable
	 *
	 * @param durationClickDisable
	 */
	public void setClickDisableDuration(float durationClickDisable) {
		this.clickDisableDuration = durationClickDisable;
	}

	public void setTouchUpDuration(float touchUpDuration) {
		this.touchUpDuration = touchUpDuration;
	}

	public void setSpriteNormal(Sprite mSpriteNormal) {
		this.spriteNormal = mSpriteNormal;
	}

	public void setSpriteHot(Sprite mSpriteHot) {
		this.spriteHot = mSpriteHot;
	}

}
