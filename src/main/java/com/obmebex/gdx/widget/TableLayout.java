/*
 * Stacks TableRow children vertically like its parent layout and adds a column grid. measure works
 * out the column count and the per-column widths that TableRow.layout reads through
 * getColumnWidths, and draw paints border lines on top of the children along every row boundary
 * and column boundary. measure must run before rows are laid out and before draw, since both index
 * mColumnWidths. Children that are not TableRow are stacked but not counted for columns, although
 * draw still puts a line below each of them.
 */
package com.obmebex.gdx.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.obmebex.gdx.entity.Entity;

public class TableLayout extends VerticalLayout {

    /**
     * Thickness passed to every rectLine call; 0 unless set.
     */
    protected int borderSize;

    /**
     * Colour of all border lines.
     */
    protected Color borderColor = Color.BLACK;

    public int getBorderSize() {
        return borderSize;
    }

    public void setBorderSize( int borderSize ) {
        this.borderSize = borderSize;
    }

    public Color getBorderColor() {
        return borderColor;
    }

    public void setBorderColor( Color borderColor ) {
        this.borderColor = borderColor;
    }

    /**
     * One width per column, rebuilt by each measure; null until measure first runs.
     */
    private float[] mColumnWidths;

    public float[] getColumnWidths() {
        return mColumnWidths;
    }

    @Override
    public void measure() {
        super.measure();

        // The column count is the largest sum of spans in any row; rows spanning [1,1,1] and [2,1]
        // both total 3, so there are three columns.
        int nColumn = 0;
        for( Entity child : getChildren() ) {
            if( child instanceof TableRow ) {
                TableRow tableRow = (TableRow) child;
                int rowColumns = 0;
                for( Entity cell : tableRow.getChildren() ) {
                    rowColumns += cell.getLayoutParam( TableRow.SPAN, 1 );
                }
                if( nColumn < rowColumns ) {
                    nColumn = rowColumns;
                }
            }
        }

        mColumnWidths = new float[ nColumn ];

        // Second pass: each cell raises only the width of the column it starts in, and columnIndex
        // then skips past the columns it spans.
        for( Entity child : getChildren() ) {
            if( child instanceof TableRow ) {
                TableRow tableRow = (TableRow) child;
                int rowColumns = tableRow.getChildren().size();

                int columnIndex = 0;
                for( int i = 0 ; i < rowColumns ; ++i ) {
                    Entity column = tableRow.getChildren().get(i);
                    int span = column.getLayoutParam( TableRow.SPAN, 1 );

                    // A spanning cell splits its width evenly but only raises its first column,
                    // not the other columns it covers. For example, 200 wide with span 2 gives
                    // 100.
                    float needWidth = ( column.getWidth()
                            + column.getMarginLeft()
                            + column.getMarginRight() ) / span;

                    if( mColumnWidths[columnIndex] < needWidth ) {
                        mColumnWidths[columnIndex] = needWidth;
                    }
                    columnIndex += span;
                }
            }
        }
    }

    @Override
    public void draw( Batch batch) {
        // Children are drawn first so the lines lie on top of them.
        super.draw(batch);

        // 停掉他
        batch.end();

        // The batch is ended because ShapeRenderer runs its own begin/end pass; blending lets a
        // translucent borderColor show what is beneath.
        Gdx.gl.glEnable(GL20.GL_BLEND); // turn on alphablending

        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        ShapeRenderer shapeRenderer = getWorld().getShapeRenderer();
        shapeRenderer.begin( ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(borderColor);

        // 横向的分割线
        // 第一条
        float lineY = getY();
        // First horizontal line at the table's y; lines reach half a border past each side so they
        // overlap the vertical lines at the corners.
        shapeRenderer.rectLine( getX() - borderSize / 2.0F, lineY, getX() + getWidth() + borderSize / 2.0F, lineY, borderSize );

        // One more line follows each row at the running total of heights plus margins; from y 10
        // with two 40-high rows and no margins the lines sit at 10, 50 and 90.
        for( int i = 0 ; i < getChildren().size() ; ++i ) {
            Entity row = getChildren().get(i);

            lineY += row.getHeight()
                    + row.getMarginTop()
                    + row.getMarginBottom();

            shapeRenderer.rectLine( getX() - borderSize / 2, lineY, getX() + getWidth() + borderSize / 2.0F, lineY, borderSize );
        }


        float columnX = getX();

        // Vertical lines start at x and follow the running sum of column widths, so a table with
        // three columns gets four vertical lines.
        shapeRenderer.rectLine( columnX, getY() - borderSize / 2.0F, columnX, getY() + getHeight() + borderSize / 2.0F, borderSize );

        for( int i = 0 ; i < mColumnWidths.length ; ++i ) {
            columnX += mColumnWidths[i];

            shapeRenderer.rectLine( columnX, getY() - borderSize / 2, columnX, getY() + getHeight() + borderSize / 2.0F, borderSize );
        }




        shapeRenderer.end();
        Gdx.gl.glDisable(GL20.GL_BLEND);

        // Restarts the batch so the caller gets it back in the drawing state it had.
        batch.begin();

    }

}
