/*
 * Receives drag updates and the drag's end, each with the current point, the down point and the
 * offset.
 */
package com.obmebex.gdx.touch.drag;

/**
 * 实现此接口以响应拖拽事件的改变
 */
public interface DragListener {

    void onDrag(float x, float y, float downX, float downY, float offsetX, float offsetY);

    void onDragEnd(float x, float y, float downX, float downY, float offsetX, float offsetY);
}
