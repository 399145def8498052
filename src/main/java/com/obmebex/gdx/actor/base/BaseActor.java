/*
 * Keeps the transform and colour state shared by the drawables. The setters only store values, and
 * subclasses read the protected fields directly when they lay out or draw. Scale starts at 1 on
 * both axes and colour at opaque white, so a new actor draws unscaled and untinted until told
 * otherwise. Alpha lives inside the colour object, so setAlpha and getColor act on the same value.
 */
package com.obmebex.gdx.actor.base;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Mesh;
import com.obmebex.gdx.actor.Drawable2;

/**
 * Holds the geometry and colour of a drawable: position, size, origin, rotation, scale and alpha.
 * Subclasses that draw a mesh build it in createMesh and fill it from createVertices.
 */
public abstract class BaseActor implements Drawable2 {

	protected Mesh mesh;

	protected float x;
	protected float y;
	protected float width;
	protected float height;
	protected float originX;
	protected float originY;
	protected float rotation;
	protected float scaleX = 1;
	protected float scaleY = 1;
	/**
	 * A copy of Color.WHITE, so changing this actor's colour never alters the shared constant.
	 */
	protected Color color = new Color(Color.WHITE);

	public BaseActor() {
	}

	/**
	 * Nothing in this class calls it or reads mesh, so the null default suits actors that draw
	 * without a mesh.
	 */
	protected Mesh createMesh() {
		return null;
	}

	protected float[] createVertices() {
		return null;
	}

	@Override
	public void setX(float x) {
		this.x = x;
	}

	@Override
	public float getX() {
		return x;
	}

	@Override
	public void setY(float y) {
		this.y = y;
	}

	@Override
	public float getY() {
		return y;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public void setWidth(float width) {
		this.width = width;
	}

	@Override
	public float getWidth() {
		return width;
	}

	@Override
	public void setHeight(float height) {
		this.height = height;
	}

	@Override
	public float getHeight() {
		return height;
	}

	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public void setOriginX(float originX) {
		this.originX = originX;
	}

	@Override
	public float getOriginX() {
		return originX;
	}

	@Override
	public void setOriginY(float originY) {
		this.originY = originY;
	}

	@Override
	public float getOriginY() {
		return originY;
	}

	public void setOrigin(float originX, float originY) {
		this.originX = originX;
		this.originY = originY;
	}

	@Override
	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	@Override
	public float getRotation() {
		return rotation;
	}

	/**
	 * Sets both axes together, so getScale, which reports scaleX, equals scaleY unless a subclass
	 * writes the fields directly.
	 */
	@Override
	public void setScale(float scale) {
		this.scaleX = scale;
		this.scaleY = scale;
	}

	/**
	 * The horizontal scale.
	 */
	@Override
	public float getScale() {
		return scaleX;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	@Override
	public void setAlpha(float alpha) {
		// Alpha is the a channel of color, so the object returned by getColor changes with this
		// setter.
		color.a = alpha;
	}

	@Override
	public float getAlpha() {
		return color.a;
	}

	/**
	 * Returns the live object, not a copy. Changes made through it act on this actor's drawing
	 * colour and alpha.
	 */
	public Color getColor() {
		return color;
	}
}
