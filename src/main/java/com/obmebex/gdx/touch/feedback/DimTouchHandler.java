/*
 * Darkens a sprite while it is pressed by setting its colour to an even grey, and restores the
 * saved colour on release; for example, dim 0.5 gives grey 0.5 and dim 0.2 gives 0.8.
 */
package com.obmebex.gdx.touch.feedback;

import com.badlogic.gdx.graphics.Color;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;

public class DimTouchHandler extends TouchHandler {

	public static final float MIN_PRESS_DURATION = 0.2f;
	public static final float DEFAULT_DIM = 0.5f;

	private transient float dim = DEFAULT_DIM;

	private SpriteEntity target;
	private Color savedColor;

	public DimTouchHandler(SpriteEntity target, float dim) {
		this.target = target;
		this.dim = dim;
		// Holding the release back until at least 0.2 s after the press keeps the dim visible on a
		// quick tap.
		setMinimumPressDuration(MIN_PRESS_DURATION);
	}

	@Override
	public void onPress(Entity entity, int type, float x, float y) {
		savedColor = target.getSprite().getColor().cpy();
		float c = 1 - dim;
		target.getSprite().setColor(new Color(c, c, c, 1));
	}

	@Override
	public void onRelease(Entity entity, int type, float x, float y) {
		target.getSprite().setColor(savedColor);
	}

}
