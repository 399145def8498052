/*
 * Base for entities drawn with a ShapeRenderer: a subclass holds a Shape2D that serves for hit
 * testing and as the bounding shape, and implements render to draw it. draw asks the GameScreen
 * that owns the batch for a renderer begun in the entity's shape type, sets colour and GL line
 * width, calls render, then ends the shape pass. Alpha is stored in the colour.
 */
package com.obmebex.gdx.shape;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Shape2D;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.game.GameEngine;
import com.obmebex.gdx.game.GameScreen;

public abstract class ShapeEntity<T extends Shape2D> extends Entity {

    protected T shape;
    protected Color color = Color.BLACK;
    protected ShapeRenderer.ShapeType shapeType = ShapeRenderer.ShapeType.Filled;
    protected float lineWidth;

    /**
     * Leaves shape null, so contains and subclass rendering need setShape first.
     */
    public ShapeEntity() {
        super();
    }

    /**
     * 构造方法
     */
    public ShapeEntity(T shape) {
        this.shape = shape;
    }

    @Override
    public float getAlpha() {
        return color.a;
    }

    @Override
    public void setAlpha(float alpha) {
        // A new Color is built instead of writing color.a, so the shared Color.BLACK default, or
        // any Color handed to setColor, is left unchanged.
        color = new Color(color.r, color.g, color.b, alpha);
    }

    @Override
    public void draw(Batch batch) {
        GameScreen gameScreen = GameEngine.getInstance().getScreen(batch);
        // When no screen is found for this batch, nothing is drawn.
        if (gameScreen != null) {
            ShapeRenderer sr = gameScreen.beginShape(shapeType);
            sr.setColor(color);
            // glLineWidth is global GL state, so it is set on every draw rather than relying on
            // what a previous draw left behind.
            Gdx.gl.glLineWidth(lineWidth);
            render(sr);
            gameScreen.endShape();
        }
    }

    @Override
    public void update(float tick) {
    }

    @Override
    public boolean contains(float x, float y) {
        return shape.contains(x, y);
    }

    @Override
    public T getBoundingShape() {
        return shape;
    }

    public T getShape() {
        return shape;
    }

    public void setShape(T shape) {
        this.shape = shape;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public ShapeRenderer.ShapeType getShapeType() {
        return shapeType;
    }

    public void setShapeType(ShapeRenderer.ShapeType shapeType) {
        this.shapeType = shapeType;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public abstract void render(ShapeRenderer sr);
}
