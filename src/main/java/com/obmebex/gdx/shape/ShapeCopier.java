/*
 * Makes a new shape of the same concrete type from any of six supported Shape2D types and returns
 * null for any other type, PolylineShape included.
 */
package com.obmebex.gdx.shape;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Ellipse;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Shape2D;

public class ShapeCopier {

    public static Shape2D copy(Shape2D shape) {
        // The instanceof checks run in order and the first match decides, so a subclass of a
        // listed type gets a copy of that listed type.
        return
                shape instanceof Rectangle ? new Rectangle((Rectangle) shape) :
                        shape instanceof Circle ? new Circle((Circle) shape) :
                                shape instanceof Ellipse ? new Ellipse((Ellipse) shape) :
                                        shape instanceof Polygon ? copyPolygon((Polygon) shape) :
                                                shape instanceof LineShape ? new LineShape(((LineShape) shape).start, ((LineShape) shape).end, ((LineShape) shape).width) :
                                                        shape instanceof CompositeShape ? new CompositeShape(((CompositeShape) shape).getShapes()) :
                                                                null;
    }

    /**
     * Clones the local vertex array, so edits to the copy's vertices leave the source alone, and
     * copies position, origin, rotation and scale so both produce the same transformed vertices.
     */
    private static Polygon copyPolygon(Polygon polygon) {
        Polygon copy = new Polygon(polygon.getVertices().clone());
        copy.setPosition(polygon.getX(), polygon.getY());
        copy.setOrigin(polygon.getOriginX(), polygon.getOriginY());
        copy.setRotation(polygon.getRotation());
        copy.setScale(polygon.getScaleX(), polygon.getScaleY());
        return copy;
    }

}
