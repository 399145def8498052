/*
 * Slides an entity one world width or height on a single axis, either in from a side or out to it.
 * from() builds a Tween.from, which starts the entity offset by that distance and ends at its
 * current position; to() builds a Tween.to that ends offset. Whichever of from or to is called
 * last decides both mode and side. With neither called, it slides in from the DIRECTION_DOWN side.
 * A side outside the four constants yields null.
 */
package com.obmebex.gdx.util.tween.effect;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.tween.accessor.EntityAccessor;
import com.obmebex.gdx.v.c.tween.PositionEffect;

public class SlideTween extends PositionEffect {

    public static final int DIRECTION_DOWN = 1;

    public static final int DIRECTION_UP = 2;

    public static final int DIRECTION_RIGHT = 3;

    public static final int DIRECTION_LEFT = 4;

    public static final int MODE_A = 1;

    public static final int MODE_B = 2;

    private int side = DIRECTION_DOWN;
    /**
     * MODE_A slides in and MODE_B slides out; it is set only through from and to.
     */
    private int mode = MODE_A;

    protected SlideTween() {

    }

    public SlideTween(Entity entity) {
        super(entity);
        this.originalX = entity.getX();
        this.originalY = entity.getY();
    }

    public SlideTween from(int side) {
        this.mode = MODE_A;
        this.side = side;
        return this;
    }

    public SlideTween to(int side) {
        this.mode = MODE_B;
        this.side = side;
        return this;
    }

    @Override
    protected BaseTween createTween() {
        // Offsets are computed from the position at build time.
        this.originalX = this.entity.getX();
        this.originalY = this.entity.getY();
        Tween tween = null;
        // Left and right move along X by the world width, and up and down move along Y by the
        // world height (y grows downwards); the sign differs within each pair.
        if (this.side == DIRECTION_LEFT) {
            float distance = entity.getWorld().getWidth() * -1;
            if (mode == MODE_A) {
                // With world width 800 and x 100, sliding in from the left starts at -700 and ends
                // at 100.
                tween = Tween.from(this.entity, EntityAccessor.POSITION_X, this.duration).target(this.entity.getX() + distance);
            } else {
                // Same offset, but here the entity ends there, 800 to the left of where it began.
                tween = Tween.to(this.entity, EntityAccessor.POSITION_X, this.duration).target(this.entity.getX() + distance);
            }
        } else if (this.side == DIRECTION_RIGHT) {
            float distance = entity.getWorld().getWidth() * 1;
            if (mode == MODE_A) {
                tween = Tween.from(this.entity, EntityAccessor.POSITION_X, this.duration).target(this.entity.getX() + distance);
            } else {
                tween = Tween.to(this.entity, EntityAccessor.POSITION_X, this.duration).target(this.entity.getX() + distance);
            }
        } else if (side == DIRECTION_UP) {
            float distance = entity.getWorld().getHeight() * -1;
            if (mode == MODE_A) {
                // With world height 600 and y 50, sliding in from the top starts at y -550 and
                // ends at 50.
                tween = Tween.from(this.entity, EntityAccessor.POSITION_Y, this.duration).target(this.entity.getY() + distance);
            } else {
                tween = Tween.to(this.entity, EntityAccessor.POSITION_Y, this.duration).target(this.entity.getY() + distance);
            }
        } else if (side == DIRECTION_DOWN) {
            float distance = entity.getWorld().getHeight() * 1;
            if (mode == MODE_A) {
                tween = Tween.from(this.entity, EntityAccessor.POSITION_Y, this.duration).target(this.entity.getY() + distance);
            } else {
                tween = Tween.to(this.entity, EntityAccessor.POSITION_Y, this.duration).target(this.entity.getY() + distance);
            }

        }
        return tween;
    }
}
