package com.obmebex.gdx.shape;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;

public class LineEntity extends ShapeEntity<LineShape> {

    /**
     * Scratch vectors reused across frames so render does not allocate.
     */
    private Vector2 mPHVector1 = new Vector2();
    private Vector2 mPHVector2 = new Vector2();
    private Vector2 mPHVector = new Vector2();

    public LineShape line;

    public LineEntity(LineShape line) {
        super(line);
        this.line = line;
    }

    public LineEntity(Vector2 start, Vector2 end, float width) {
        // The endpoints are copied, so the caller's vectors stay independent of the line.
        this(new LineShape(start.cpy(), end.cpy(), width));
    }

    public LineEntity(float x1, float y1, float x2, float y2, float width) {
        this(new LineShape(new Vector2(x1, y1), new Vector2(x2, y2), width));
    }

    @Override
    public void render(ShapeRenderer sr) {
        // The entity position is added to the endpoints when drawing.
        mPHVector = getPosition();
        mPHVector1.x = line.start.x + mPHVector.x;
        mPHVector1.y = line.start.y + mPHVector.y;
        mPHVector2.x = line.end.x + mPHVector.x;
        mPHVector2.y = line.end.y + mPHVector.y;
        sr.rectLine(mPHVector1, mPHVector2, line.width);
    }

    @Override
    public float getX() {
        return line.start.x;
    }

    /**
     * Moves both ends so the line keeps its length and direction; start 2, end 5, setX(10) gives
     * end 13.
     */
    @Override
    public void setX(float x) {
        line.end.x += x - line.start.x;
        line.start.x = x;
    }

    @Override
    public float getY() {
        return line.start.y;
    }

    /**
     * Same as setX on the y axis.
     */
    @Override
    public void setY(float y) {
        line.end.y += y - line.start.y;
        line.start.y = y;
    }
}
