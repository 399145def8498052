/*
 * Shakes an entity around targetX or targetY in three tween steps on one axis: a quarter of the
 * duration out by distance, half the duration across to the opposite side, and a quarter back. The
 * middle step covers twice the distance in twice the time, so speed stays even and the steps add
 * up to duration. direction picks the axis and the first side. Any value outside the four
 * direction constants leaves createTween returning null.
 */
package com.obmebex.gdx.util.tween.effect;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.tween.accessor.EntityAccessor;
import com.obmebex.gdx.v.c.tween.PositionEffect;

public class ShakeTween extends PositionEffect {

    public static final int DIRECTION_DOWN = 1;

    public static final int DIRECTION_UP = 2;

    public static final int DIRECTION_RIGHT = 3;

    public static final int DIRECTION_LEFT = 4;

    public static final int MODE_A = 1;

    public static final int MODE_B = 2;

    /**
     * Amplitude on each side of the target; the middle swing spans twice this.
     */
    private float distance;

    /**
     * Defaults to a first swing toward +Y.
     */
    private int direction = DIRECTION_DOWN;

    protected ShakeTween() {

    }

    public ShakeTween(Entity entity) {
        super(entity);
        this.originalX = entity.getX();
        this.originalY = entity.getY();
    }

    public ShakeTween setDistance(float distance) {
        this.distance = distance;
        return this;
    }

    public ShakeTween setDirection(int direction) {
        this.direction = direction;
        return this;
    }

    @Override
    protected BaseTween createTween() {
        // Origin is the entity's position at build time, not at construction.
        this.originalX = this.entity.getX();
        this.originalY = this.entity.getY();
        Timeline tween = null;
        // Left and right both shake along X, and up and down both shake along Y (y grows
        // downwards); the first swing goes the given way.
        if (this.direction == DIRECTION_RIGHT) {
            // With targetX 50, distance 10 and duration 1, the steps are 0.25 to 60, 0.5 to 40,
            // then 0.25 back to 50.
            tween = Timeline.createSequence()
                    .push(Tween.to(this.entity, EntityAccessor.POSITION_X, this.duration / 4).target(this.targetX + this.distance).ease(this.easing))
                    .push(Tween.to(this.entity, EntityAccessor.POSITION_X, this.duration / 2).target(this.targetX - this.distance).ease(this.easing))
                    .push(Tween.to(this.entity, EntityAccessor.POSITION_X, this.duration / 4).target(this.targetX).ease(this.easing));
        } else if (this.direction == DIRECTION_LEFT) {
            tween = Timeline.createSequence()
                    .push(Tween.to(this.entity, EntityAccessor.POSITION_X, this.duration / 4).target(this.targetX - this.distance).ease(this.easing))
                    .push(Tween.to(this.entity, EntityAccessor.POSITION_X, this.duration / 2).target(this.targetX + this.distance).ease(this.easing))
                    .push(Tween.to(this.entity, EntityAccessor.POSITION_X, this.duration / 4).target(this.targetX).ease(this.easing));
        } else if (this.direction == DIRECTION_DOWN) {
            tween = Timeline.createSequence()
                    .push(Tween.to(this.entity, EntityAccessor.POSITION_Y, this.duration / 4).target(this.targetY + this.distance).ease(this.easing))
                    .push(Tween.to(this.entity, EntityAccessor.POSITION_Y, this.duration / 2).target(this.targetY - this.distance).ease(this.easing))
                    .push(Tween.to(this.entity, EntityAccessor.POSITION_Y, this.duration / 4).target(this.targetY).ease(this.easing));
        } else if (this.direction == DIRECTION_UP) {
            // Mirror of DIRECTION_DOWN: the first swing goes to targetY - distance, then across to
            // targetY + distance.
            tween = Timeline.createSequence()
                    .push(Tween.to(this.entity, EntityAccessor.POSITION_Y, this.duration / 4).target(this.targetY - this.distance).ease(this.easing))
                    .push(Tween.to(this.entity, EntityAccessor.POSITION_Y, this.duration / 2).target(this.targetY + this.distance).ease(this.easing))
                    .push(Tween.to(this.entity, EntityAccessor.POSITION_Y, this.duration / 4).target(this.targetY).ease(this.easing));
        }


        return tween;
    }
}
