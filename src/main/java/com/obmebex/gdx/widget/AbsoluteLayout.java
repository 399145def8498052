/*
 * Places each child at a fixed offset from the group's own position, read from the child's
 * layout_x and layout_y properties, and sizes the group either to its requested layout size or to
 * fit its children. measure() sets the group's width and height, and layout() then moves every
 * child whose position is not locked.
 */
package com.obmebex.gdx.widget;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;

public class AbsoluteLayout extends EntityGroup {

    /**
     * Property keys holding a child's Float offset from the group's x and y; a child without one
     * sits at the group's own x or y on that axis.
     */
    public static final String LAYOUT_X = "layout_x";

    public static final String LAYOUT_Y = "layout_y";

    public AbsoluteLayout() {
        super();
    }

    public AbsoluteLayout(int layoutWidth, int layoutHeight) {
        super();

        setLayoutWidth(layoutWidth);
        setLayoutHeight(layoutHeight);
    }

    /**
     * A layout size of -2 makes the group fit its content: the widest child plus its left margin,
     * and likewise the tallest child plus its top margin; right and bottom margins are not
     * counted. Example: children 40 wide with margin 10 and 30 wide with margin 30 give max(50,
     * 60) = 60.
     */
    @Override
    public void measure() {
        // 测量宽度（-2 表示自适应内容）
        if (getLayoutWidth() == -2) {
            float maxWidth = 0;
            for (int i = 0; i < children.size(); i++) {
                currentChild = children.get(i);

                // 子实体宽度 + 左边距
                float localWidth = currentChild.getWidth() + currentChild.getMarginLeft();
                maxWidth = Math.max(maxWidth, localWidth);
            }
            super.setWidth(maxWidth);
        } else {
            super.setWidth(getLayoutWidth());
        }

        // 测量高度（-2 表示自适应内容）
        if (getLayoutHeight() == -2) {
            float maxHeight = 0;
            for (int i = 0; i < children.size(); i++) {
                currentChild = children.get(i);

                // 子实体高度 + 上边距
                float localHeight = currentChild.getHeight() + currentChild.getMarginTop();
                maxHeight = Math.max(maxHeight, localHeight);
            }
            super.setHeight(maxHeight);
        } else {
            super.setHeight(getLayoutHeight());
        }
    }

    @Override
    public void layout() {
        for (int i = 0; i < children.size(); i++) {
            currentChild = children.get(i);

            // X坐标
            if (currentChild.hasProperty(LAYOUT_X)) {
                if (!currentChild.isPositionLocked()) {
                    // The property value is cast straight to Float, so it must be stored as one;
                    // with the group at x 100 and layout_x 12 the child lands at 112.
                    currentChild.setX(getX() + (Float) currentChild.getProperty(LAYOUT_X));
                }
            } else {
                if (!currentChild.isPositionLocked()) {
                    currentChild.setX(getX());
                }
            }

            // Y坐标
            if (currentChild.hasProperty(LAYOUT_Y)) {
                if (!currentChild.isPositionLocked()) {
                    currentChild.setY(getY() + (Float) currentChild.getProperty(LAYOUT_Y));
                }
            } else {
                if (!currentChild.isPositionLocked()) {
                    currentChild.setY(getY());
                }
            }
        }
    }
}
