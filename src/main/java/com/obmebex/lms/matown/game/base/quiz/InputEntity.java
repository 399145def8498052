/*
 * A sprite slot that holds at most one bubble and reports each change to the callback given at
 * construction.
 */
package com.obmebex.lms.matown.game.base.quiz;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.lms.matown.game.base.bubble.BubbleEntity;

public class InputEntity extends SpriteEntity {

	private static final String TAG = "InputEntity";

	private BubbleEntity bubbleEntity = null;
	private boolean filled = false;
	private InputCallback inputCallback;

	public InputEntity(TextureRegion textureRegion, InputCallback inputCallback) {
		super(textureRegion);
		this.inputCallback = inputCallback;
	}

	/**
	 * The attached bubble.
	 */
	public BubbleEntity getBubbleEntity() {
		return bubbleEntity;
	}

	/**
	 * Every call fires a callback, even when nothing changes. A non-null bubble marks the slot
	 * filled and calls onFilled; null marks it empty and calls onEmptied, so clearing an empty
	 * slot still calls onEmptied. A null callback makes this throw NullPointerException.
	 */
	public void setBubbleEntity(BubbleEntity bubbleEntity) {
		this.bubbleEntity = bubbleEntity;
		if (bubbleEntity != null) {
			// 相当于吸住了
			if (GameConfig.DEBUG) {
				Gdx.app.log(TAG, "inputEntity add bubble");
			}
			filled = true;
			inputCallback.onFilled();
		} else {
			filled = false;
			if (GameConfig.DEBUG) {
				Gdx.app.log(TAG, "inputEntity remove bubble");
			}
			inputCallback.onEmptied();
		}
	}

	public boolean isFilled() {
		return filled;
	}

	public InputCallback getInputCallback() {
		return inputCallback;
	}

	// inner class

	public interface InputCallback {

		/** 填充完成回调方法 */
		void onFilled();

		/** 清空完成回调方法 */
		void onEmptied();
	}
}
