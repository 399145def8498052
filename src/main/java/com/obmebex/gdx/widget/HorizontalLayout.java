/*
 * Lines its children up in a row in list order, each child taking a slot of its width plus its
 * left and right margins. measure() makes the group width the sum of those slots and the height
 * either the requested layout height or the tallest child with its vertical margins. layout()
 * walks the same order with a running x.
 */
package com.obmebex.gdx.widget;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;

public class HorizontalLayout extends EntityGroup {

    public HorizontalLayout() {
        super();
    }

    @Override
    public void measure() {

        // 计算高度（-2 表示自适应内容）
        if (getLayoutHeight() == -2) {
            float maxHeight = 0;
            for (int i = 0; i < children.size(); i++) {
                currentChild = children.get(i);

                // 子实体高度 + 上边距 + 下边距
                float localHeight = currentChild.getHeight() + currentChild.getMarginTop() + currentChild.getMarginBottom();
                if (localHeight > maxHeight) {
                    maxHeight = localHeight;
                }
            }
            super.setHeight(maxHeight);
        } else {
            super.setHeight(getLayoutHeight());
        }

        // 计算宽度
        float contentWidth = 0;
        for (int i = 0; i < children.size(); i++) {
            currentChild = children.get(i);

            // 子实体宽度 + 左边距 + 右边距
            float localWidth = currentChild.getWidth() + currentChild.getMarginLeft() + currentChild.getMarginRight();
            contentWidth += localWidth;
        }
        super.setWidth(contentWidth);
    }

    @Override
    public void layout() {
        // 累积布局宽度，布局后更新
        float curX = getX();
        float curY = getY();

        // 依次横向排列所有子实体
        for (int i = 0; i < children.size(); i++) {
            currentChild = children.get(i);

            // 子实体宽度 + 左边距 + 右边距
            float localWidth = currentChild.getWidth() + currentChild.getMarginLeft() + currentChild.getMarginRight();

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
                        currentChild.setY(currentChild.getMarginTop() + curY);
                    }
                    break;
                }
            }

            // X坐标
            if (!currentChild.isPositionLocked()) {
                // With curX at 100 and a left margin of 5 the child goes to 105, and the next slot
                // starts at 100 plus this child's width and both margins.
                currentChild.setX(curX + currentChild.getMarginLeft());
            }

            // 更新最终宽度
            curX += localWidth;
        }
    }

}
