/*
 * Moves an entity to (targetX2, targetY2): X travels linearly over the whole duration while a
 * parallel Y sequence drops to targetY2 and then bounces a set number of times. Each bounce peak
 * is the initial drop times restitution raised to the bounce's number. Each rise or fall takes the
 * drop time scaled by the square root of that power, as in free fall. With squash enabled and a
 * non-Spine entity, the entity widens and flattens on landings and is restored before each rise.
 * setTarget routes to setTarget2, so base-class target calls set the landing point.
 */
package com.obmebex.gdx.util.tween.effect;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Linear;

import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.tween.accessor.EntityAccessor;
import com.obmebex.gdx.util.tween.TweenEases;
import com.obmebex.gdx.v.c.tween.PositionEffect;

public class BounceTween extends PositionEffect {

    public static final int DEFAULT_BOUNCES = 3;
    public static final float DEFAULT_RESTITUTION = 0.15f;

    private float targetX2;
    private float targetY2;

    private int bounces = DEFAULT_BOUNCES;
    private float restitution = DEFAULT_RESTITUTION;
    private boolean squash = false;

    @Override
    public PositionEffect setTarget(float x, float y) {
        return this.setTarget2(x, y);
    }

    protected BounceTween() {

    }

    public BounceTween(Entity entity) {
        super(entity);
        this.originalX = entity.getX();
        this.originalY = entity.getY();
    }

    public BounceTween setBounces(int bounce) {
        this.bounces = bounce;
        return this;
    }

    public BounceTween setRestitution(float restitution) {
        this.restitution = restitution;
        return this;
    }

    public BounceTween enableSquash() {
        this.squash = true;
        return this;
    }

    public BounceTween setTarget2(float x, float y) {
        this.targetX2 = x;
        this.targetY2 = y;
        return this;
    }

    @Override
    protected BaseTween createTween() {
        // In reverse, the run starts from startX/startY, and the returned timeline first snaps the
        // entity there.
        if (this.reverse) {
            this.originalX = this.startX;
            this.originalY = this.startY;
        } else {
            this.originalX = this.entity.getX();
            this.originalY = this.entity.getY();
        }

        // Vertical drop from origin to landing; each bounce peak is a fraction of it.
        float distance = this.targetY2 - this.originalY;
        float dropUnits = 1f; // 一开始的一次下落
        for (int bounce = 0; bounce < this.bounces; ++bounce) {
            // With the defaults 0.15 and 3 bounces: 1 + 2 × (0.387 + 0.15 + 0.058) ≈ 2.19 drop
            // units, so a duration of 1 gives a first drop of about 0.457.
            dropUnits += (float) Math.sqrt(Math.pow(this.restitution, bounce + 1)) * 2f; // 每次弹跳上落两次
        }
        float dropDuration = this.duration / dropUnits; // 平均时间

        final float orgWidth = this.entity.getWidth();
        final float orgHeight = this.entity.getHeight();
        float deformationPercent = 0.8f; // 80%
        float deformationDuration = 0.2f;

        // 初始下落
        Timeline yTimeline = Timeline.createSequence();
        yTimeline.push(Tween.to(this.entity, EntityAccessor.POSITION_Y, dropDuration).ease(TweenEases.FALL).target(this.targetY2));
        // elapsed tracks the Y sequence's time so xAt can place the squash X targets on the linear
        // X path.
        float elapsed = dropDuration;

        if (!(this.entity instanceof SpineAnimationEntity) && squash) {

            elapsed += deformationDuration;
            // Squash widens to orgWidth / 0.8 = 1.25×, shifting X by -0.125 × orgWidth so the
            // widening stays centred, and sets height to 0.8×, with Y moved by the lost 0.2 ×
            // orgHeight.
            yTimeline.push(Timeline.createParallel()
                    .push(Tween.to(this.entity, EntityAccessor.POSITION_X, deformationDuration).target(this.xAt(elapsed) + orgWidth / 2 * (1 - 1/ deformationPercent)))
                    .push(Tween.to(this.entity, EntityAccessor.WIDTH, deformationDuration).target(orgWidth * 1/ deformationPercent))
                    .push(Tween.to(this.entity, EntityAccessor.POSITION_Y, deformationDuration).target(this.targetY2 + orgHeight * (1 - deformationPercent)))
                    .push(Tween.to(this.entity, EntityAccessor.HEIGHT, deformationDuration).target(orgHeight * deformationPercent)));
        }

        for (int bounce = 0; bounce < this.bounces; ++bounce) {
            // Later squashes are milder; with the defaults this gives 1 - 0.8 × 0.15 = 0.88.
            deformationPercent = 1 - (1 - deformationDuration) * restitution;
            // 弹跳中坠
            float bounceDropDuration = dropDuration  * (float) Math.sqrt(Math.pow(this.restitution, bounce + 1)); // 落下时间;
            // Restores the original size and Y, and X on its linear path, before each rise,
            // undoing the previous squash.
            if (!(this.entity instanceof SpineAnimationEntity) && squash) {
                elapsed += deformationDuration;
                yTimeline.push(Timeline.createParallel()
                        .push(Tween.to(this.entity, EntityAccessor.POSITION_X, deformationDuration).target(this.xAt(elapsed)))
                        .push(Tween.to(this.entity, EntityAccessor.WIDTH, deformationDuration).target(orgWidth))
                        .push(Tween.to(this.entity, EntityAccessor.POSITION_Y, deformationDuration).target(this.targetY2))
                        .push(Tween.to(this.entity, EntityAccessor.HEIGHT, deformationDuration).target(orgHeight)));
            }

            // 弹跳上升
            yTimeline.push(Tween.to(this.entity, EntityAccessor.POSITION_Y, bounceDropDuration).ease(TweenEases.RISE).target((float) (this.targetY2 - distance * Math.pow(this.restitution, bounce + 1))));
            // Falls back to targetY2 in the same time as the rise; with the defaults and a drop of
            // 100, the first peak lies 15 units back toward the origin height and the second 2.25.
            yTimeline.push(Tween.to(this.entity, EntityAccessor.POSITION_Y, bounceDropDuration).ease(TweenEases.FALL).target(this.targetY2));
            elapsed += bounceDropDuration * 2;
            // There is no squash after the last landing, because only the step before each rise
            // restores the original size.
            if (!(this.entity instanceof SpineAnimationEntity) && squash && bounce != bounces - 1) {
                elapsed += deformationDuration;
                yTimeline.push(Timeline.createParallel()
                        .push(Tween.to(this.entity, EntityAccessor.POSITION_X, deformationDuration).target(this.xAt(elapsed) + orgWidth / 2 * (1 - 1/ deformationPercent)))
                        .push(Tween.to(this.entity, EntityAccessor.WIDTH, deformationDuration).target(orgWidth * 1/ deformationPercent))
                        .push(Tween.to(this.entity, EntityAccessor.POSITION_Y, deformationDuration).target(this.targetY2 + orgHeight * (1 - deformationPercent)))
                        .push(Tween.to(this.entity, EntityAccessor.HEIGHT, deformationDuration).target(orgHeight * deformationPercent)));
            }
        }

        // The X tween spans the full duration, independent of the Y sequence's length.
        Timeline tween = Timeline.createParallel()
                .push(Tween.to(this.entity, EntityAccessor.POSITION_X, this.duration).ease(Linear.INOUT).target(this.targetX2))
                .push(yTimeline);

        if (this.reverse) {
            return Timeline.createSequence()
                    .push(Tween.set(this.entity, EntityAccessor.POSITION_XY).target(this.startX, this.startY))
                    .push(tween);
        }
        return tween;
    }

    private float xAt(float time) {
        // Clamps progress at 1; with originalX 0, targetX2 100 and duration 1, time 0.5 gives 50
        // and time 1.3 gives 100.
        return this.originalX + (this.targetX2 - this.originalX) * Math.min(time / this.duration, 1f);
    }

}
