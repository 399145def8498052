/*
 * Turns press, hold and release callbacks into drag callbacks. A press stores the touch point and
 * the entity's position at that moment, and each later hold or release reports the current point
 * with its offset from that press. Subclasses supply onDrag and onDragEnd.
 */
package com.obmebex.gdx.touch.drag;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.touch.feedback.TouchHandler;

/** 拖拽事件的抽象事件 */
public abstract class AbstractDragListener extends TouchHandler {

    protected float entityStartX;
    protected float entityStartY;
    protected float downX;
    protected float downY;


    /**
     * Must run before hold or release, or the offsets use zeros or values left over from the
     * previous drag.
     */
    @Override
    public void onPress(Entity entity, int type, float x, float y) {
        this.downX = x;
        this.downY = y;
        this.entityStartX = entity.getX();
        this.entityStartY = entity.getY();
    }

    @Override
    public void onHold(Entity entity, int type, float x, float y) {
        // The offset is the current point minus the press point: a press at (10, 20) and a hold at
        // (15, 12) give (5, -8).
        onDrag(entity, x, y, this.downX, this.downY, x - this.downX, y - this.downY);
    }

    @Override
    public void onRelease(Entity entity, int type, float x, float y) {
        onDragEnd(entity, x, y, this.downX, this.downY, x - this.downX, y - this.downY);
    }

    public abstract void onDrag(Entity entity, float x, float y, float downX, float downY, float offsetX, float offsetY);

    public abstract void onDragEnd(Entity entity, float x, float y, float downX, float downY, float offsetX, float offsetY);


    /**
     * Returns a new vector on each call, so callers can't change the stored start.
     */
    public Vector2 getEntityPosition() {
        return new Vector2(this.entityStartX, this.entityStartY);
    }

    public Vector2 getDownPosition() {
        return new Vector2(downX, downY);
    }

}
