/*
 * Extends the entity dragger, so the entity still follows the touch, but replaces its drag-end
 * step. Instead of snapping the entity back, it picks a drop box and passes the result to dropInto
 * or dropOutside, which subclasses implement. The boxes are fixed at construction.
 */
package com.obmebex.gdx.touch.drag;

import com.obmebex.gdx.entity.Entity;

import java.util.Arrays;
import java.util.List;

/**
 * 将物品放置到放置区
 * 
 * 一、概念
 * 
 *   1. dropInto 放入方块内事件
 *   2. dropOutside 方块外放入事件
 * 
 * 二、使用方法
 * 
 * 	 这个方法需要涉及两个对象，一个是需要拖动的对象，一个是被放置进去的对象。
 *   拖拽结束时，如果实体进入了其中一个放置区则调用dropInto，否则调用dropOutside。
 */
public abstract class DropBoxDragListener extends EntityDragger {

    protected List<? extends DropBox> dropBoxes;

    /**
     * @param dropBoxEntities 传入所有放置区域
     */
    public DropBoxDragListener(DropBox... dropBoxEntities) {
        // Arrays.asList wraps the varargs array without copying it, so the resulting list is
        // fixed-size.
        this(Arrays.asList(dropBoxEntities));
    }

    /**
     * @param dropBoxEntities 传入所有放置区域
     */
    public DropBoxDragListener(List<? extends DropBox> dropBoxEntities) {
        this.dropBoxes = dropBoxEntities;
    }

    @Override
    public void onDragEnd(Entity entity, float touchX, float touchY, float orgTouchX, float orgTouchY,
            float dragX, float dragY) {
        // The first box that passes both tests wins, so list order decides between overlapping
        // boxes.
        DropBox matchDropBox = null;
        // 查找是否匹配到放置区
        for (DropBox dropBox : dropBoxes) {
            // 跳过包含实体拖拽起始位置的放置区，取第一个可以放入的放置区
            if ((dropBox != null) && (entity != null)) {
                // Tests the entity's position from when the press began, so a box holding that
                // start point is never chosen.
                if (!dropBox.containsPosition(getEntityPosition())) {
                    if (dropBox.canDrop(entity)) {
                        matchDropBox = dropBox;
                        break;
                    }
                }
            }
        }

        // 根据是否匹配到放置区，分别指定放置区外事件和放置区内事件
        if (matchDropBox != null) {
        	dropInto(entity, matchDropBox, touchX, touchY);
        } else {
        	// Also reached when the entity is null or every entry is null.
        	dropOutside(entity, touchX, touchY);
        }
    }

    public abstract void dropOutside(Entity entity, float x, float y);

    public abstract void dropInto(Entity entity, DropBox dropBox, float x, float y);

}
