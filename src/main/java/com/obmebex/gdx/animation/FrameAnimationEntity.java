/*
 * Wraps a FrameSetAnimation as an entity. update advances the animation's clock, and draw paints
 * whichever frame that clock selects, using the entity's transform and alpha. The entity starts at
 * 0,0, sized to the animation's current frame.
 */
package com.obmebex.gdx.animation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * 帧动画实体: draws the current frame of a FrameSetAnimation.
 */
public class FrameAnimationEntity extends AnimationEntity {

	private FrameSetAnimation animation;

	public FrameAnimationEntity(FrameSetAnimation animation) {
		super(0, 0, animation.getRegionWidth(), animation.getRegionHeight());
		this.animation = animation;
	}

	public FrameSetAnimation getAnimation() {
		return animation;
	}

	/**
	 * Switches to another animation, resizing the entity to its frames. Alignment 0 keeps the left
	 * or bottom edge, 1 the centre, any other value the right or top edge.
	 */
	public static void switchAnimation(FrameAnimationEntity entity, FrameSetAnimation animation, int alignX, int alignY) {
		// Example: switching from a 100-wide to a 60-wide animation gives an xDiff of -40. With
		// alignX 1, x moves by +20 and the centre stays put. With alignX 2, x moves by +40 and the
		// right edge stays put.
		float xDiff = animation.getRegionWidth() - entity.getWidth();
		float yDiff = animation.getRegionHeight() - entity.getHeight();

		if (alignX != 0) {
			entity.setX(entity.getX() - (alignX == 1 ? xDiff / 2 : xDiff));
		}
		if (alignY != 0) {
			entity.setY(entity.getY() - (alignY == 1 ? yDiff / 2 : yDiff));
		}
		entity.setWidth(animation.getRegionWidth());
		entity.setHeight(animation.getRegionHeight());
		entity.animation = animation;
	}

	@Override
	public void update(float dt) {
		animation.update(dt);
	}

	@Override
	public void draw(Batch batch) {
		TextureRegion frame = animation.getKeyFrame();
		Color color = batch.getColor();
		// Alpha is read before setColor because the next call overwrites the batch colour. It is
		// restored afterwards so later draws in the batch keep their own alpha.
		float oldAlpha = color.a;
		batch.setColor(color.r, color.g, color.b, getAlpha());
		// getScale is used for both axes, and the origin comes from the entity.
		batch.draw(frame, getX(), getY(), getOrigin().x, getOrigin().y, getWidth(), getHeight(),
				getScale(), getScale(), getRotation());
		batch.setColor(color.r, color.g, color.b, oldAlpha);
	}
}
