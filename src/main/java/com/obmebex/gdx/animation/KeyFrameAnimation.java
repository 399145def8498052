/*
 * A libGDX Animation of TextureRegion frames under its own name. Both constructors pass straight
 * to the library; the second also sets the play mode, which otherwise starts as NORMAL.
 */
package com.obmebex.gdx.animation;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * 关键帧动画: the frames of an animation and their timing.
 */
public class KeyFrameAnimation extends com.badlogic.gdx.graphics.g2d.Animation<TextureRegion> {

	public KeyFrameAnimation(float frameDuration, TextureRegion... keyFrames) {
		super(frameDuration, keyFrames);
	}

	public KeyFrameAnimation(float frameDuration, Array<? extends TextureRegion> keyFrames, PlayMode playMode) {
		super(frameDuration, keyFrames, playMode);
	}
}
