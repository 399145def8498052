/*
 * Entity that draws a libGDX Circle with the shape renderer, keeping a typed circle reference in
 * step with the generic shape held by ShapeEntity.
 */
package com.obmebex.gdx.shape;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Circle;

public class CircleEntity extends ShapeEntity<Circle> {

    public Circle circle;

    public CircleEntity(Circle circle) {
        super(circle);
        this.circle = circle;
    }

    public CircleEntity(float x, float y, float radius) {
        this(new Circle(x, y, radius));
    }

    @Override
    public void setShape(Circle circle) {
        super.setShape(circle);
        this.circle = circle;
    }

    /**
     * 设置半径
     */
    public void setRadius(float radius) {
        // Mutates the shared Circle, so hit tests through contains change as well.
        circle.setRadius(radius);
    }

    @Override
    public void render(ShapeRenderer sr) {
        // Drawn at the circle's own centre; the entity's position, scale and rotation are not
        // applied, so only moving the circle itself moves the drawing.
        sr.circle(circle.x, circle.y, circle.radius);
    }
}
