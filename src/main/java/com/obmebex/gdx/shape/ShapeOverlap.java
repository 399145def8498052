/*
 * Tests whether two shapes overlap for Rectangle, Circle and Polygon in any pairing, and clamps
 * one rectangle inside another. The generic overlaps dispatches on both runtime types to a typed
 * overload; each mixed pair is written once, and the reversed overloads call it with the arguments
 * swapped. Most pairs go to libGDX Intersector, but circle against polygon is tested edge by edge.
 */
package com.obmebex.gdx.shape;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Shape2D;
import com.badlogic.gdx.math.Vector2;

/**
 * 形状碰撞
 */
public class ShapeOverlap {

    /**
     * A pair involving any other type, such as Ellipse, LineShape or CompositeShape, falls through
     * to false rather than throwing.
     */
    public static boolean overlaps(Shape2D s1, Shape2D s2) {

        if (s1 instanceof Rectangle) {
            if (s2 instanceof Rectangle) {
                return overlaps((Rectangle) s1, (Rectangle) s2);
            } else if (s2 instanceof Circle) {
                return overlaps((Rectangle) s1, (Circle) s2);
            } else if (s2 instanceof Polygon) {
                return overlaps((Rectangle) s1, (Polygon) s2);
            }
        } else if (s1 instanceof Circle) {
            if (s2 instanceof Rectangle) {
                return overlaps((Circle) s1, (Rectangle) s2);
            } else if (s2 instanceof Circle) {
                return overlaps((Circle) s1, (Circle) s2);
            } else if (s2 instanceof Polygon) {
                return overlaps((Circle) s1, (Polygon) s2);
            }
        } else if (s1 instanceof Polygon) {
            if (s2 instanceof Rectangle) {
                return overlaps((Polygon) s1, (Rectangle) s2);
            } else if (s2 instanceof Circle) {
                return overlaps((Polygon) s1, (Circle) s2);
            } else if (s2 instanceof Polygon) {
                return overlaps((Polygon) s1, (Polygon) s2);
            }
        }

        return false;
    }

    /**
     * Circle & Circle
     */
    public static boolean overlaps(Circle c1, Circle c2) {
        return Intersector.overlaps(c1, c2);
    }

    /**
     * Circle & Rectangle
     */
    public static boolean overlaps(Circle c, Rectangle r) {
        return Intersector.overlaps(c, r);
    }

    /**
     * Circle & Polygon
     */
    public static boolean overlaps(Circle c, Polygon p) {
        // Transformed vertices are used so the polygon's position, rotation and scale count;
        // intersectSegmentCircle takes a squared radius, hence sqr.
        float[] v = p.getTransformedVertices();
        Vector2 center = new Vector2(c.x, c.y);
        float sqr = c.radius * c.radius;

        // Each step pairs vertex i with the one before it, and i == 0 wraps around to the last
        // vertex: for a square stored in eight floats the edges are (6,7)-(0,1), (0,1)-(2,3),
        // (2,3)-(4,5) and (4,5)-(6,7).
        for (int i = 0; i < v.length; i += 2) {
            // Edges are tested here; a circle fully inside the polygon, with no edge crossing
            // it, is caught by the centre containment check below.
            if (i == 0 ?
                    Intersector.intersectSegmentCircle(new Vector2(v[v.length - 2], v[v.length - 1]), new Vector2(v[i], v[i + 1]), center, sqr) :
                    Intersector.intersectSegmentCircle(new Vector2(v[i - 2], v[i - 1]), new Vector2(v[i], v[i + 1]), center, sqr)) {
                return true;
            }
        }

        return p.contains(c.x, c.y);
    }

    /**
     * Rectangle & Rectangle
     */
    public static boolean overlaps(Rectangle r1, Rectangle r2) {
        return Intersector.overlaps(r1, r2);
    }

    /**
     * Rectangle & Circle
     */
    public static boolean overlaps(Rectangle r, Circle c) {
        return overlaps(c, r);
    }

    /**
     * Rectangle & Polygon
     * 假定为凸多边形
     */
    public static boolean overlaps(Rectangle r, Polygon p) {
        // The rectangle becomes a polygon with local corners from (0, 0) to (width, height),
        // placed by setPosition, so its transformed vertices land on the rectangle.
        Polygon rPoly = new Polygon(new float[]{
                0, 0, r.width, 0, r.width, r.height, 0, r.height
        });
        rPoly.setPosition(r.x, r.y);
        return Intersector.overlapConvexPolygons(rPoly, p);
    }

    /**
     * Polygon & Polygon
     * 假定为凸多边形
     */
    public static boolean overlaps(Polygon p1, Polygon p2) {
        return Intersector.overlapConvexPolygons(p1, p2);
    }

    /**
     * Polygon & Circle
     */
    public static boolean overlaps(Polygon p, Circle c) {
        return overlaps(c, p);
    }

    /**
     * Polygon & Rectangle
     */
    public static boolean overlaps(Polygon p, Rectangle r) {
        return overlaps(r, p);
    }

    /**
     * 限定r所在的位置不能超过bound
     */
    public static void keepInside(Rectangle r, Rectangle b) {
        // X
        if (r.x < b.x) {
            r.x = b.x;
        } else if (r.x + r.width > b.x + b.width) {
            // Right overflow: with a bound at x 0 of width 100, r at 90 with width 20 gives 90 +
            // 20 > 100, so x becomes 80. A rectangle wider than the bound cannot meet both sides;
            // when it starts inside, it ends flush with the right edge.
            r.x = b.x + b.width - r.width;
        }

        // Y
        if (r.y < b.y) {
            r.y = b.y;
        } else if (r.y + r.height > b.y + b.height) {
            r.y = b.y + b.height - r.height;
        }
    }
}
