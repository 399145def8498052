/*
 * Stacks every child in the same box and positions each one independently by its gravity bits and
 * margins. measure() sets the group size from the requested layout size or from the largest child
 * including both margins on each axis. layout() then places each unlocked child against the left,
 * centre or right and the top, centre or bottom of that box.
 */
package com.obmebex.gdx.widget;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;

public class FrameLayout extends EntityGroup {

    public FrameLayout() {
        super();
    }

    public FrameLayout(Entity... layouts) {
        super(layouts);
    }

    /**
     * For a layout size of -2 the group takes the largest child extent with both margins: a child
     * 50 wide with margins 5 and 10 needs 65.
     */
    @Override
    public void measure() {
        // 测量宽度（-2 表示自适应内容）
        if (getLayoutWidth() == -2) {
            float maxWidth = 0;
            for (int i = 0; i < children.size(); i++) {
                currentChild = children.get(i);

                // 子实体宽度 + 左边距 + 右边距
                float localWidth = currentChild.getWidth() + currentChild.getMarginLeft() + currentChild.getMarginRight();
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

                // 子实体高度 + 上边距 + 下边距
                float localHeight = currentChild.getHeight() + currentChild.getMarginTop() + currentChild.getMarginBottom();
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

            // 计算水平方向位置（5: 右对齐, 1: 居中）
            switch (currentChild.getGravity() & 7) {
                case 5: {
                    if (!currentChild.isPositionLocked()) {
                        currentChild.setX(getX() + getWidth() - currentChild.getWidth() - currentChild.getMarginRight());
                    }
                    break;
                }
                case 1: {
                    if (!currentChild.isPositionLocked()) {
                        // The centred position is shifted by the left margin minus the right
                        // margin, so equal margins cancel out.
                        currentChild.setX(getCenterX() - currentChild.getWidth() / 2f + currentChild.getMarginLeft() - currentChild.getMarginRight());
                    }
                    break;
                }
                default: {
                    if (!currentChild.isPositionLocked()) {
                        currentChild.setX(getX() + currentChild.getMarginLeft());
                    }
                    break;
                }
            }

            // 计算垂直方向位置（80: 底部对齐, 16: 居中）
            switch (currentChild.getGravity() & 0x70) {
                case 80: {
                    if (!currentChild.isPositionLocked()) {
                        currentChild.setY(getY() + getHeight() - currentChild.getHeight() - currentChild.getMarginBottom());
                    }
                    break;
                }
                case 16: {
                    if (!currentChild.isPositionLocked()) {
                        currentChild.setY(getCenterY() - currentChild.getHeight() / 2f + currentChild.getMarginTop() - currentChild.getMarginBottom());
                    }
                    break;
                }
                default: {
                    if (!currentChild.isPositionLocked()) {
                        currentChild.setY(getY() + currentChild.getMarginTop());
                    }
                    break;
                }
            }
        }
    }
}
