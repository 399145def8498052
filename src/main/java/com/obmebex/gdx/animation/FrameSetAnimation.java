/*
 * Adds a play clock to a KeyFrameAnimation. update accumulates elapsed time into stateTime, and
 * getKeyFrame asks the frames for the frame at that time. Play mode and frame duration pass
 * straight through to the frames object, so they are shared by every FrameSetAnimation built on
 * it. The clock and the looping flag belong to this instance alone.
 */
package com.obmebex.gdx.animation;

import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * 帧动画: plays the frames of a KeyFrameAnimation over time.
 */
public class FrameSetAnimation {

	private KeyFrameAnimation frames;
	private float stateTime;
	/**
	 * Passed to every getKeyFrame call, where libGDX uses it to choose between the looping and
	 * non-looping form of the play mode.
	 */
	private boolean looping;

	public FrameSetAnimation(KeyFrameAnimation frames) {
		this.frames = frames;
	}

	public KeyFrameAnimation getFrames() {
		return frames;
	}

	public PlayMode getPlayMode() {
		return frames.getPlayMode();
	}

	public void setPlayMode(PlayMode playMode) {
		frames.setPlayMode(playMode);
	}

	public float getFrameDuration() {
		return frames.getFrameDuration();
	}

	public void setFrameDuration(float frameDuration) {
		frames.setFrameDuration(frameDuration);
	}

	public boolean isLooping() {
		return looping;
	}

	public void setLooping(boolean looping) {
		this.looping = looping;
	}

	public void restart() {
		// Only the clock rewinds; the play mode and the looping flag stay as they are.
		stateTime = 0;
	}

	public void update(float dt) {
		stateTime += dt;
	}

	public TextureRegion getKeyFrame() {
		return frames.getKeyFrame(stateTime, looping);
	}

	/**
	 * Size of the current frame; the frames of one animation are expected to share it.
	 */
	public float getRegionWidth() {
		return getKeyFrame().getRegionWidth();
	}

	public float getRegionHeight() {
		return getKeyFrame().getRegionHeight();
	}
}
