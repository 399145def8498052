/*
 * Common contract for anything positioned and drawn in 2D: position, size, rotation origin,
 * rotation, one uniform scale and alpha, with rendering done by draw through a libGDX Batch.
 */
package com.obmebex.gdx.actor;

import com.badlogic.gdx.graphics.g2d.Batch;

public interface Drawable2 {

	void setX(float x);
	float getX();
	
	void setY(float y);
	float getY();
	
	void setWidth(float width);
	float getWidth();
	
	void setHeight(float height);
	float getHeight();
	
	void setOriginX(float originX);
	float getOriginX();

	void setOriginY(float originY);
	float getOriginY();
	
	void setRotation(float rotation);
	float getRotation();

	/**
	 * A single value, so implementations cannot scale the axes separately through this interface.
	 */
	void setScale(float scale);
    float getScale();

	void setAlpha(float alpha);
	float getAlpha();

	void draw(Batch batch);
	
}
