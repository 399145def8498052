/*
 * Entity that draws a PolylineShape as connected thick segments, with a circle on every point to
 * round the joints and ends. Points stay in the path's own space: at draw time each one is copied,
 * scaled about the entity origin and then moved by the offset, so neither step changes the stored
 * points. renderRange can draw part of the path; render draws all of it.
 */
package com.obmebex.gdx.shape;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;

public class PathEntity extends ShapeEntity<PolylineShape> {

    /** 绘制单个点的时候的缩放 */
    static final float SINGLE_POINT_SCALE = 1.5f;

    /**
     * Added to each point after scaling; it is not applied to the stored path or to hit testing
     * through contains.
     */
    protected Vector2 mOffset;

    public PolylineShape path;

    public PathEntity(PolylineShape path) {
        super(path);
        mOffset = new Vector2(0, 0);
        this.path = path;
    }

    public PathEntity(float lineWidth) {
        this(new PolylineShape(lineWidth));
    }

    @Override
    public void setShape(PolylineShape path) {
        super.setShape(path);
        this.path = path;
    }

    public void addPoint(Vector2 point) {
        path.addPoint(point);
    }

    public void removePoint(int index) {
        path.removePointAt(index);
    }

    @Override
    public float getLineWidth() {
        return path.getLineWidth();
    }

    @Override
    public void setLineWidth(float lineWidth) {
        path.setLineWidth(lineWidth);
    }

    public Vector2 getOffset() {
        return mOffset;
    }

    public void setOffset(float x, float y) {
        mOffset.set(x, y);
    }

    public int getPointCount() {
        return path.getPointCount();
    }

    public Vector2 getPoint(int index) {
        return path.getPoint(index);
    }

    @Override
    public void render(ShapeRenderer sr) {
        renderRange(sr, 0, path.getPointCount());
    }

    /**
     * 渲染路径片段
     */
    public void renderRange(ShapeRenderer sr, int startFrom, int endTo) {

        // ( 点 - 基准点) * S + 基准点
        // ( x - ox ) * S + ox == x * S - ox * S + ox == x * S + ox * ( 1 - S )

        float width = path.getLineWidth();
        if (getScale() != 1f) {
            width *= getScale();
        }

        Vector2 lastPoint = null;
        // endTo is exclusive. The first point of a range gets no segment back to the point before
        // it, and a range holding one point draws only a dot.
        for (int i = startFrom; i < endTo; i++) {
            Vector2 point = path.getPoint(i).cpy();
            if (getScale() != 1f) {
                // With origin (4, 0), scale 2 and offset (1, 1), a stored point (10, 0) is drawn
                // at (17, 1), since (10 - 4) × 2 + 4 = 16 and then 1 is added to each coordinate.
                point.sub(origin).scl(getScale()).add(origin);
            }
            point.add(mOffset);

            if (lastPoint != null) {
                sr.rectLine(lastPoint, point, width);
            }

            lastPoint = point;

            // 在每个点上画圆形端点
            sr.circle(point.x, point.y, path.getLineWidth() / 2 * mScale);
        }
    }
}
