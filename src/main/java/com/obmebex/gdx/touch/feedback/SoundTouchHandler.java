/*
 * Plays an optional sound on press and another on release. A null sound is skipped, so one handler
 * can give press-only or release-only feedback.
 */
package com.obmebex.gdx.touch.feedback;

import com.obmebex.gdx.audio.ManagedSound;
import com.obmebex.gdx.entity.Entity;

public class SoundTouchHandler extends TouchHandler {

	private ManagedSound soundDown;
	private ManagedSound soundUp;

	public SoundTouchHandler(ManagedSound down, ManagedSound up) {
		this.soundDown = down;
		this.soundUp = up;
	}

	@Override
	public void onPress(Entity entity, int type, float x, float y) {
		if (soundDown != null) {
			soundDown.play();
		}
	}

	@Override
	public void onRelease(Entity entity, int type, float x, float y) {
		if (soundUp != null) {
			soundUp.play();
		}
	}

}
