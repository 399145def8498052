/*
 * Renders a polyline as rectangular segments with a circle at each point, so joints and ends look
 * rounded. Each path point has a MeshCircleEntity at the same index, created in the constructor or
 * by addPoint. drawSegments relies on that alignment when it repositions and renders the circles.
 * Points are scaled about origin and shifted by mOffset before use.
 */
package com.obmebex.gdx.shape.mesh;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.shape.PathEntity;
import com.obmebex.gdx.shape.PolylineShape;

import java.util.ArrayList;
import java.util.List;

public class MeshPathEntity extends PathEntity {
	
	 private ShaderProgram mShader;			// shader for mesh
	 /**
	  * One circle per path point, each with a radius of half the line width, index-aligned with
	  * the path's points.
	  */
	 private List<MeshCircleEntity> mCircles;
	 
	public MeshPathEntity(PolylineShape path, ShaderProgram shader) {
		super(path);
		this.path = path;
		mShader = shader;
		
		mCircles = new ArrayList<>();
		for (Vector2 point : path.getPoints()) {
			mCircles.add(new MeshCircleEntity(point.x, point.y, path.getLineWidth() / 2));
		}
	}
	
	public MeshPathEntity(float width, ShaderProgram shader) {
		this(new PolylineShape(width), shader);
	}

	@Override
	public void addPoint(Vector2 point) {
		path.addPoint(point);
		// Appending here keeps mCircles the same length as the path's point list.
		mCircles.add(new MeshCircleEntity(point.x, point.y, path.getLineWidth() / 2));
	}

	@Override
	public void dispose() {
		super.dispose();
		for (MeshCircleEntity circle : mCircles) {
			circle.dispose();
		}
	}

	@Override
	public void render(ShapeRenderer shapeRenderer) {
		// The whole path, from point 0 up to the point count.
		renderRange(shapeRenderer, 0, path.getPointCount());
	}

	@Override
	public void renderRange(ShapeRenderer shapeRenderer, int fromIndex, int toIndex) {
		drawSegments(shapeRenderer, fromIndex, toIndex, mShader);
	}
	
	// render part of the polyline
	public void drawSegments(ShapeRenderer shapeRenderer, int fromIndex, int toIndex, ShaderProgram shader) {
		Vector2 from = null;
		
		// The range fromIndex to toIndex draws toIndex-fromIndex-1 segments. For 0 to 3 it draws
		// 0-1 and 1-2 and places circles at points 0, 1 and 2. toIndex must not exceed the number
		// of circles.
		for (int i = fromIndex; i < toIndex; i++) {
			// A copy is taken so that scaling and offset never change the stored point.
			Vector2 point = path.getPoint(i).cpy();
			if (getScale() != 1) {
				point.sub(origin).scl(getScale()).add(origin);
			}
			point.add(mOffset);
			
			// The first point of the range only sets the start of the next segment.
			if (from != null) {
				float width = path.getLineWidth();
				if (getScale() != 1) {
					// Width scales with the points, so a width of 4 at scale 0.5 becomes 2.
					width *= getScale();
				}
				shapeRenderer.rectLine(from, point, width);
			}
			from = point;
			
			mCircles.get(i).setScale(mScale);
			// Each circle is placed at its own scaled and offset point.
			mCircles.get(i).setPosition(point.x, point.y);
			if (shader != null) {
				mCircles.get(i).render(shapeRenderer);
			}
			else {
				mCircles.get(i).render(shapeRenderer);
			}
		}
	}

}
