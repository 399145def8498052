/*
 * Ordered list of points sharing one line width, hit-tested as a chain of thick segments: a point
 * is inside when it is closer than half the width to any segment joining two consecutive points.
 */
package com.obmebex.gdx.shape;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Shape2D;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

public class PolylineShape implements Shape2D {

    /**
     * Held by reference: getPoints returns the live list and setPoints adopts the caller's list,
     * so edits made on either side show here.
     */
    private List<Vector2> points;
    private float lineWidth;

    public PolylineShape(float lineWidth) {
        this.points = new ArrayList<>();
        this.lineWidth = lineWidth;
    }

    public List<Vector2> getPoints() {
        return points;
    }

    public void setPoints(List<Vector2> points) {
        this.points = points;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public int getPointCount() {
        return points.size();
    }

    public Vector2 getPoint(int index) {
        return points.get(index);
    }

    public void addPoint(Vector2 point) {
        points.add(point);
    }

    /**
     * Removes the first point equal to the given one; libGDX Vector2 compares coordinates, so a
     * different object at the same place matches.
     */
    public void removePoint(Vector2 point) {
        points.remove(point);
    }

    public void removePointAt(int index) {
        points.remove(index);
    }

    @Override
    public boolean contains(Vector2 point) {
        // n points give n - 1 segments; with fewer than two points the loop does not run and
        // nothing is contained.
        for (int i = 0; i < points.size() - 1; i++) {
            Vector2 first = points.get(i);
            Vector2 second = points.get(i + 1);

            if (Intersector.distanceSegmentPoint(first, second, point) < (lineWidth / 2)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean contains(float x, float y) {
        return contains(new Vector2(x, y));
    }
}
