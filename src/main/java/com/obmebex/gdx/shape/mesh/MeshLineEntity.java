/*
 * Line entity that renders through a LineDrawable built on the same LineShape. draw hands the
 * world's camera to the drawable before each draw, which LineDrawable needs for its matrix
 * uniforms.
 */
package com.obmebex.gdx.shape.mesh;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.shape.LineEntity;
import com.obmebex.gdx.shape.LineShape;

public class MeshLineEntity extends LineEntity {

	static final String TAG = MeshLineEntity.class.getSimpleName();
	private LineDrawable lineDrawable;
	
	public MeshLineEntity(LineShape line) {
		super(line);
		
		// getWorld() must return a JadeWorld for this cast; its assets supply the line shaders.
		lineDrawable = new LineDrawable(((JadeWorld)getWorld()).getAssets(), line);
		
	} 
	
	public MeshLineEntity(float startX, float startY, float endX, float endY, float width) {
		this(new LineShape(new Vector2(startX, startY), new Vector2(endX, endY), width));
	}
	
	@Override 
	public void dispose() {
		super.dispose();
		
		// The drawable is released after the parent entity.
		lineDrawable.dispose();
	}
	
	@Override
	public void draw(Batch batch) {
		batch.setColor(color);
		lineDrawable.setCamera(getWorld().getCamera());
		lineDrawable.draw(batch);
	}
	
}
