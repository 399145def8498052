/*
 * Holds loaded spine data: the atlas, the path it came from and the skeleton data. All three are
 * set once in the constructor, and this class never changes them, so many entities can share one
 * instance.
 */
package com.obmebex.gdx.animation;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.SkeletonData;

/**
 * Spine动画数据: a loaded skeleton with the atlas its attachments come from, as
 * SpineAnimationLoader creates it.
 */
public class SpineAnimation {

	private TextureAtlas atlas;
	private String path;
	private SkeletonData skeletonData;

	public SpineAnimation(TextureAtlas atlas, String path, SkeletonData skeletonData) {
		this.atlas = atlas;
		this.path = path;
		this.skeletonData = skeletonData;
	}

	public TextureAtlas getAtlas() {
		return atlas;
	}

	public String getPath() {
		return path;
	}

	public SkeletonData getSkeletonData() {
		return skeletonData;
	}
}
