/*
 * Adds no state or behaviour to Entity. Its default, copying and explicit-bounds constructors pass
 * straight through to the matching Entity constructors.
 */
package com.obmebex.gdx.animation;

import com.obmebex.gdx.entity.Entity;

/**
 * 动画实体: the common type of the animated entities; animation listeners receive it.
 */
public abstract class AnimationEntity extends Entity {

	public AnimationEntity() {
		super();
	}

	public AnimationEntity(Entity entity) {
		super(entity);
	}

	public AnimationEntity(float x, float y, float width, float height) {
		super(x, y, width, height);
	}
}
