/*
 * Moves the entity by -height along Y from its current position over half the configured duration
 * with Cubic.OUT easing. It sets the base effect's target, duration, ease and origin, then
 * delegates to the base createTween.
 */
package com.obmebex.gdx.util.tween.effect;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.equations.Cubic;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.v.c.tween.PositionEffect;

public class FallTween extends PositionEffect {

    protected float height;

    protected FallTween() {

    }

    public FallTween(Entity entity) {
        super(entity);
    }

    public FallTween setHeight(float height) {
        this.height = height;
        return this;
    }

    @Override
    protected BaseTween createTween() {
        this.originalX = this.entity.getX();
        this.originalY = this.entity.getY();

        this.setTarget(this.entity.getX(), this.entity.getY() - this.height)
                .setDuration(this.duration / 2)
                .setEase(Cubic.OUT).setOriginTo(1, 0);

        return super.createTween();
    }

}
