/*
 * Entity that draws a LineShape as a filled strip of its width and treats the line's start point
 * as the entity position: getX and getY read the start point, while setX and setY move both
 * endpoints by the same amount. When drawn, both endpoints are shifted by getPosition().
 */
package com.obmebex.gdx.shape;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;

public class LineEntity extends ShapeEntity<LineShape> {

    /**
     * Scratch vectors that are reused on every frame, so render does not allocate new endpoint
     * vectors.
     */
    private Vector2 mDrawStart = new Vector2();
    private Vector2 mDrawEnd = new Vector2();
    private Vector2 mEntityPosition = new Vector2();

    public LineShape line;

    public LineEntity(LineShape line) {
        super(line);
        this.line = line;
    }

    /**
     * Copies the given vectors, so later changes to the caller's objects do not move the line.
     */
    public LineEntity(Vector2 start, Vector2 end, float width) {
        this(new LineShape(start.cpy(), end.cpy(), width));
    }

    public LineEntity(float x1, float y1, float x2, float y2, float width) {
        this(new LineShape(new Vector2(x1, y1), new Vector2(x2, y2), width));
    }

    @Override
    public void setShape(LineShape line) {
        super.setShape(line);
        this.line = line;
    }

    @Override
    public void render(ShapeRenderer sr) {
        mEntityPosition = getPosition();
        mDrawStart.x = line.start.x + mEntityPosition.x;
        mDrawStart.y = line.start.y + mEntityPosition.y;
        mDrawEnd.x = line.end.x + mEntityPosition.x;
        mDrawEnd.y = line.end.y + mEntityPosition.y;
        sr.rectLine(mDrawStart, mDrawEnd, line.width);
    }

    @Override
    public float getX() {
        return line.start.x;
    }

    @Override
    public void setX(float x) {
        // end is shifted first because the shift needs the old start: with start (2, 3) and end
        // (5, 7), setX(10) gives end.x 13 and start.x 10, keeping the length.
        line.end.x += x - line.start.x;
        line.start.x = x;
    }

    @Override
    public float getY() {
        return line.start.y;
    }

    @Override
    public void setY(float y) {
        line.end.y += y - line.start.y;
        line.start.y = y;
    }
}
