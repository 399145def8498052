/*
 * Wraps a texture region, or copies a sprite, into a Sprite subclass, so code that takes a sprite
 * can also be given a plain region.
 */
package com.obmebex.gdx.graphicsutil;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A region that is a sprite of its own, so it can stand for a whole sprite (see
 * ButtonEntity.setNormalRegion).
 */
public class ExtendedTextureRegion extends Sprite {

	public ExtendedTextureRegion(TextureRegion region) {
		super(region);
	}

	public ExtendedTextureRegion(Sprite sprite) {
		super(sprite);
	}
}
