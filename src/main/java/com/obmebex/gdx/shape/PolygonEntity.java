/*
 * Entity that draws a libGDX Polygon from its transformed vertices.
 */
package com.obmebex.gdx.shape;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Polygon;

public class PolygonEntity extends ShapeEntity<Polygon> {

    public Polygon polygon;

    public PolygonEntity(Polygon polygon) {
        super(polygon);
        this.polygon = polygon;
    }

    @Override
    public void setShape(Polygon polygon) {
        super.setShape(polygon);
        this.polygon = polygon;
    }

    @Override
    public void render(ShapeRenderer sr) {
        // getTransformedVertices applies the polygon's own position, origin, rotation and scale;
        // the entity's transform is not added.
        sr.polygon(polygon.getTransformedVertices());
    }
}
