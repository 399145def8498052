/*
 * Moves the entity by the drag offset from where it was at press time, then puts it back there on
 * release.
 */
package com.obmebex.gdx.touch.drag;

import com.obmebex.gdx.entity.Entity;

/**
 * 拖拽实体的监听器
 *
 */
public class EntityDragger extends AbstractDragListener {

    /**
     * A start of (100, 50) with an offset of (30, -10) places the entity at (130, 40).
     */
    @Override
    public void onDrag(Entity entity, float touchX, float touchY, float orgTouchX, float orgTouchY, float dragX, float dragY) {
        // 按拖拽偏移移动实体
        entity.setPosition(entityStartX + dragX, entityStartY + dragY);
    }

    @Override
    public void onDragEnd(Entity entity, float touchX, float touchY, float orgTouchX, float orgTouchY, float dragX, float dragY) {
        // 拖拽结束时将实体重置回起始位置
        entity.setPosition(entityStartX, entityStartY);
    }

}
