/*
 * Circle entity that renders through a CircleDrawable sharing its Circle. Before each draw, draw
 * pushes the entity's current origin, scale and offset into the drawable.
 */
package com.obmebex.gdx.shape.mesh;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.shape.CircleEntity;

public class MeshCircleEntity extends CircleEntity {

	static final String TAG = MeshCircleEntity.class.getSimpleName();

	private CircleDrawable circleDrawable;
	/**
	 * Extra shift applied after scaling; it is zero by default.
	 */
	private Vector2 offset = new Vector2(0f, 0f);	
	
	public MeshCircleEntity(Circle circle) {
		super(circle);
		// The world must be a JadeWorld, because the cast supplies the assets that hold the circle
		// shaders.
		circleDrawable = new CircleDrawable(((JadeWorld)getWorld()).getAssets(), circle);
	}
	
	public MeshCircleEntity(float x, float y, float radius) {
		this(new Circle(x, y, radius));
	}

	@Override
	public void dispose() {
		super.dispose();
		circleDrawable.dispose();
	}
	
	@Override
	public void draw(Batch batch) {
		batch.setColor(color);
		circleDrawable.setTransform(getOrigin(), getScale(), offset);
		circleDrawable.draw(batch);
	}
	
	public void setOffset(Vector2 offset) {
		this.offset = offset;
	}
	
	public Vector2 getOffset() {
		return offset;
	}
	
	
}
