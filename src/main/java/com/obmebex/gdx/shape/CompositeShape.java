/*
 * Shape made of several child shapes, where a point is inside if any child contains it, so a group
 * of shapes can be hit-tested as one Shape2D.
 */
package com.obmebex.gdx.shape;

import com.badlogic.gdx.math.Shape2D;
import com.badlogic.gdx.math.Vector2;

import java.util.List;

/**
 * 组合形状
 */
public class CompositeShape implements Shape2D {

    /**
     * Held by reference: the varargs constructor keeps the caller's array, while the List
     * constructor builds a new one.
     */
    private Shape2D[] shapes;

    /**
     * 构造函数
     */
    public CompositeShape(Shape2D... shapes) {
        this.shapes = shapes;
    }

    public CompositeShape(List<Shape2D> shapes) {
        this(shapes.toArray(new Shape2D[0]));
    }

    @Override
    public boolean contains(Vector2 point) {
        // Stops at the first child that contains the point; with no children the result is false.
        for (int i = 0; i < shapes.length; i++) {
            if (shapes[i].contains(point)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean contains(float x, float y) {
        return contains(new Vector2(x, y));
    }

    public Shape2D[] getShapes() {
        return shapes;
    }
}
