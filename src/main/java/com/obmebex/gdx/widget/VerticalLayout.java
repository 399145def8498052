/*
 * Stacks children from top to bottom. measure sets the group's width to the widest child plus
 * margins when the layout width is -2, or to the layout width otherwise, and always sets its
 * height to the sum of the child heights plus margins. layout then walks the children in order,
 * placing each at the running y and aligning it horizontally by the low three bits of its gravity
 * (1 centre, 5 right, anything else left). measure must run before layout, since right alignment
 * uses the measured width.
 */
package com.obmebex.gdx.widget;

import com.obmebex.gdx.entity.EntityGroup;

/**
 * 纵向Layout
 *
 */
public class VerticalLayout extends EntityGroup {

    @Override
    public void measure() {
        float width, height;

        // 第一步首先来自child，wrap当前的宽，否则是设置的参数
        // 第二步设置高度为所有孩子的高度之和
        // -2 表示 wrap content
        if( getLayoutWidth() == -2 ) {
            width = 0f;
            for( int i = 0 ; i < children.size() ; ++i ) {
                // currentChild is an inherited field reused as the loop variable, so after measure
                // or layout it holds the last child visited when there are any.
                currentChild = children.get( i );

                float newWidth = currentChild.getWidth()
                        + currentChild.getMarginLeft()
                        + currentChild.getMarginRight();
                if( newWidth > width ) {
                    width = newWidth;
                }
            }

            super.setWidth(width);
        }
        else {
            width = getLayoutWidth();
            super.setWidth( width );
        }

        // Example: a child 30 high with margins 5 and 5, plus a child 20 high with none, give a
        // height of 60.
        height = 0f;
        for( int i = 0 ; i < children.size() ; ++i ) {
            currentChild = children.get( i );

            float childHeight = currentChild.getHeight()
                    + currentChild.getMarginTop()
                    + currentChild.getMarginBottom();

            height += childHeight;
        }

        // 统一设置 父亲节点的宽高
        super.setHeight(height);
    }

    @Override
    public void layout() {
        float fromX = getX();
        float fromY = getY();
        float childHeight;

        for( int i = 0 ; i < children.size() ; ++i ) {
            currentChild = children.get( i );

            childHeight = currentChild.getHeight()
                    + currentChild.getMarginTop()
                    + currentChild.getMarginBottom();

            // 重置位置
            switch( currentChild.getGravity() & 7 ) {
                // 水平居中
                case 1: {
                    // Centred on the group's centre x, shifted by the difference between the left
                    // and right margins.
                    if ( !currentChild.isFixedPosition() ) {
                        currentChild.setX(
                                getCenterX()
                                        - (currentChild.getWidth() / 2F)
                                        + currentChild.getMarginLeft()
                                        - currentChild.getMarginRight());
                    }
                    break;
                }

                // 右对齐
                case 5: {
                    if ( !currentChild.isFixedPosition() ) {
                        currentChild.setX(
                                getX()
                                        + getWidth()
                                        - currentChild.getWidth()
                                        - currentChild.getMarginRight());
                    }
                    break;
                }

                // LEFT is default
                default: {
                    if ( !currentChild.isFixedPosition() ) {
                        currentChild.setX(currentChild.getMarginLeft() + fromX);
                    }
                    break;
                }

            }

            // 垂直方向依次向下排列
            if ( !currentChild.isFixedPosition() ) {
                currentChild.setY(currentChild.getMarginTop() + fromY);
            }

            fromY += childHeight;
        }
    }
}
