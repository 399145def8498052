/*
 * Entity that draws a libGDX Ellipse, keeping a typed ellipse reference in step with the generic
 * shape.
 */
package com.obmebex.gdx.shape;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Ellipse;

public class EllipseEntity extends ShapeEntity<Ellipse> {

    public Ellipse ellipse;

    public EllipseEntity(Ellipse ellipse) {
        super(ellipse);
        this.ellipse = ellipse;
    }

    @Override
    public void setShape(Ellipse ellipse) {
        super.setShape(ellipse);
        this.ellipse = ellipse;
    }

    /**
     * An ellipse at (10, 20) sized 6 by 4 is passed to the renderer as a box whose lower-left
     * corner is (7, 18).
     */
    @Override
    public void render(ShapeRenderer sr) {
        // Drawn around the ellipse's centre, using the entity rotation.
        sr.ellipse(ellipse.x - ellipse.width / 2f, ellipse.y - ellipse.height / 2f, ellipse.width, ellipse.height, mRotation);
    }
}
