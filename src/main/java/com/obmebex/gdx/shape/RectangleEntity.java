/*
 * Entity that draws a libGDX Rectangle; its coordinate and size setters write both the entity's
 * own values and the rectangle, so hit tests and drawing follow those setters.
 */
package com.obmebex.gdx.shape;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;

public class RectangleEntity extends ShapeEntity<Rectangle> {

    public Rectangle rectangle;

    public RectangleEntity(Rectangle rectangle) {
        super(rectangle);
        this.rectangle = rectangle;
    }

    /**
     * A zero-size rectangle at the origin until it is positioned and sized.
     */
    public RectangleEntity() {
        this(new Rectangle(0, 0, 0, 0));
    }

    @Override
    public void setShape(Rectangle rectangle) {
        super.setShape(rectangle);
        this.rectangle = rectangle;
    }

    @Override
    public void setX(float x) {
        super.setX(x);
        rectangle.x = x;
    }

    @Override
    public void setY(float y) {
        super.setY(y);
        rectangle.y = y;
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        rectangle.width = width;
    }

    @Override
    public void setHeight(float height) {
        super.setHeight(height);
        rectangle.height = height;
    }

    @Override
    public void render(ShapeRenderer sr) {
        // The origin is half the width and height, measured from the corner, so scale and rotation
        // act about the centre: a 10 by 6 box at (0, 0) turns about (5, 3).
        sr.rect(rectangle.x, rectangle.y, rectangle.width / 2, rectangle.height / 2,
                rectangle.width, rectangle.height, getScale(), getScale(), getRotation());
    }
}
