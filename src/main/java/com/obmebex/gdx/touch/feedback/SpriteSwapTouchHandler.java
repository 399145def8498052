/*
 * Swaps the region of a given sprite entity, which need not be the touched one, to one region on
 * press and another on release. A null region leaves the current one in place.
 */
package com.obmebex.gdx.touch.feedback;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;

public class SpriteSwapTouchHandler extends TouchHandler {

	private SpriteEntity sprite;
	private TextureRegion downRegion;
	private TextureRegion upRegion;

	public SpriteSwapTouchHandler(SpriteEntity sprite, TextureRegion downRegion, TextureRegion upRegion) {
		this.sprite = sprite;
		this.downRegion = downRegion;
		this.upRegion = upRegion;
	}

	@Override
	public void onPress(Entity entity, int type, float x, float y) {
		if (downRegion != null) {
			sprite.setRegion(downRegion);
		}
	}

	@Override
	public void onRelease(Entity entity, int type, float x, float y) {
		if (upRegion != null) {
			sprite.setRegion(upRegion);
		}
	}
}
