/*
 * Deprecated drag callbacks that carry only coordinates, with no entity or container: current
 * touch, press point and offset.
 */
package com.obmebex.gdx.touch.drag;

/**
 * 实现此接口以响应拖拽事件的改变
 */
@Deprecated
public interface LegacyDragListener {

    public void onDrag(float touchX, float touchY, float originalTouchX, float originalTouchY, float dragX, float dragY);

    public void onDragEnd(float touchX, float touchY, float originalTouchX, float originalTouchY, float dragX,
                          float dragY);
}
