/*
 * Lays out the cells of one table row, giving each cell a horizontal slot as wide as the columns
 * it spans, using the widths measured by the enclosing TableLayout. Cells are placed left to
 * right, and each is aligned inside its slot by the vertical bits (mask 0x70) and horizontal bits
 * (mask 7) of its gravity, defaulting to top and left. Cells marked fixed-position keep their
 * coordinates but still take up their slot. When the parent is not a TableLayout, layout does
 * nothing.
 */
package com.obmebex.gdx.widget;

import com.obmebex.gdx.entity.Entity;

/**
 * TableRow必须在TableLayout里才能使用
 *
 */
public class TableRow extends HorizontalLayout {

    /**
     * Layout-param key for how many columns a cell covers; a cell without it counts as 1, here and
     * in TableLayout.measure.
     */
    public static final String SPAN = "tablerow.layoutparams.span";

    @Override
    public void layout() {
        if( getParent() == null
                || !( getParent() instanceof TableLayout ) ) {
            return;
        }

        TableLayout table = (TableLayout) getParent();

        // Index of the first table column of the current cell.
        int column = 0;
        float fromX = getX();
        float fromY = getY();

        for( int i = 0 ; i < children.size() ; ++i ) {
            Entity child = this.children.get(i);

            // 要计算宽度
            int width = 0;
            // The slot width is the sum of the widths of the columns this cell covers; with column
            // widths [120, 80, 60], a cell starting at column 1 with span 2 gets 140. The lookup
            // relies on measure having counted at least column + span columns.
            int span = child.getLayoutParam( TableRow.SPAN, 1 );
            for( int j = 0 ; j < span ; ++j ) {
                float columnWidth = table.getColumnWidths()[j+column];

                width += columnWidth;
            }

            // 放到指定位置
            column += span;

            switch( child.getGravity() & 0x70 ) {
                // 垂直居中
                case 16: {
                    if ( !child.isFixedPosition() ) {
                        child.setY(
                                getCenterY()
                                        - (child.getHeight() / 2)
                                        + child.getMarginTop()
                                        - child.getMarginBottom());
                    }
                    break;
                }

                // 底部对齐
                case 80: {
                    // The cell's lower edge sits one bottom margin above the row's bottom at y +
                    // height.
                    if ( !child.isFixedPosition() ) {
                        child.setY(
                                getY()
                                        + getHeight()
                                        - child.getHeight()
                                        - child.getMarginBottom());
                    }
                    break;
                }

                // TOP is default
                default: {
                    if ( !child.isFixedPosition() ) {
                        child.setY(child.getMarginTop() + fromY);
                    }
                    break;
                }
            }

            switch( child.getGravity() & 7 ) {
                // 水平居中
                case 1: {
                    // Centred within this cell's slot, not within the whole row.
                    if ( !child.isFixedPosition() ) {
                        child.setX(
                                fromX
                                        + (width / 2)
                                        - (child.getWidth() / 2F)
                                        + child.getMarginLeft()
                                        - child.getMarginRight());
                    }
                    break;
                }

                // 右对齐
                case 5: {
                    if ( !child.isFixedPosition() ) {
                        child.setX(
                                fromX
                                        + width
                                        - child.getWidth()
                                        - child.getMarginRight());
                    }
                    break;
                }

                // LEFT is default
                default: {
                    if ( !child.isFixedPosition() ) {
                        child.setX(child.getMarginLeft() + fromX);
                    }
                    break;
                }

            }

            // The next slot starts after this slot's full width, however wide the cell itself is.
            fromX += width;
        }
    }

}
