/*
 * Segment with a thickness, hit-tested by the distance from a point to the segment.
 */
package com.obmebex.gdx.shape;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Shape2D;
import com.badlogic.gdx.math.Vector2;

/**
 * 线条，有宽度的线段
 */
public class LineShape implements Shape2D {

    public Vector2 start;
    public Vector2 end;
    public float width;

    /**
     * 构造方法
     */
    public LineShape(Vector2 start, Vector2 end, float width) {
        this.start = start;
        this.end = end;
        this.width = width;
    }

    /**
     * 构造方法
     */
    public LineShape() {
        // Puts both ends at the origin with width 1, a zero-length segment that contains points
        // closer than 0.5 to the origin.
        this(new Vector2(), new Vector2(), 1f);
    }

    @Override
    public boolean contains(Vector2 point) {
        // The test is strictly less than half the width: with width 4, a point 1.9 away is inside
        // and one exactly 2 away is outside.
        return Intersector.distanceSegmentPoint(start, end, point) < (width / 2);
    }

    @Override
    public boolean contains(float x, float y) {
        return contains(new Vector2(x, y));
    }

    /** 获得点到线段的最短距离 */
    public float distanceTo(Vector2 point) {
        return Intersector.distanceSegmentPoint(start, end, point);
    }
}
