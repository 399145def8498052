/*
 * Callback pair for reacting to an entity being dragged and released, given the current touch, the
 * press point and the offset.
 */
package com.obmebex.gdx.touch.drag;

import com.obmebex.gdx.entity.Entity;

/** 实现此接口以响应拖拽事件的改变 */
public interface EntityDragListener {

    public void onDrag(Entity entity, float touchX, float touchY, float originalTouchX, float originalTouchY,
            float dragX, float dragY);

    public void onDragEnd(Entity entity, float touchX, float touchY, float originalTouchX, float originalTouchY,
            float dragX, float dragY);
}
