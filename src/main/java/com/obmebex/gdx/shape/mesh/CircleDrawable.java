/*
 * Draws a filled circle through a shader on a single quad. createMesh builds two triangles over
 * four 2D positions, createVertices places the quad around the circle after applying the transform
 * from setTransform, and applyUniforms passes the same center and radius to the shader.
 * applyUniforms reads the center and radius that createVertices stores, so createVertices must run
 * first.
 */
package com.obmebex.gdx.shape.mesh;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.game.GameAssets;
import com.obmebex.gdx.shader.ShaderDrawable;

public class CircleDrawable extends ShaderDrawable {

	private Vector2 center;		// center of circle
	private float radius;	
	
	private Vector2 origin = new Vector2(0,0);
	private float scale = 1;
	private Vector2 offset = new Vector2(0,0);
	
	private Circle circle;
	
	public CircleDrawable(GameAssets asset, Circle circle) {
		super(asset.getDefaultTexture(), asset.readText("shader/circle.vert"), asset.readText("shader/circle.frag"));
		this.circle = circle;
	}
	
	@Override 
	public Mesh createMesh() {
		// set vertices
		Mesh mesh = new Mesh(
				true, 4, 6, 
				new VertexAttribute(Usage.Position, 2, "a_position")
				);
		
		// set index
		short[] indices = new short[6];
		indices[0] = 0;
		indices[1] = 1;
		indices[2] = 2;

		indices[3] = 1;
		indices[4] = 2;
		indices[5] = 3;

		mesh.setIndices(indices);
		return mesh;
	}

	@Override
	protected float[] createVertices() {
		
		// The center is scaled about origin and then shifted by offset. For a circle at (10,0)
		// with origin (0,0), scale 2 and offset (1,1), the center becomes (21,1).
		center = new Vector2(circle.x, circle.y).sub(origin).scl(scale).add(origin).add(offset);
		radius = scale * circle.radius;
		// The quad reaches 1.5 radii each way, with corners bottom-left, top-left, bottom-right,
		// top-right, to match indices 0-1-2 and 1-2-3.
		float[] v = {
				center.x - 1.5f * radius, center.y - 1.5f * radius,
				center.x - 1.5f * radius, center.y + 1.5f * radius,
				center.x + 1.5f * radius, center.y - 1.5f * radius,
				center.x + 1.5f * radius, center.y + 1.5f * radius,
		};
		
		return v;
	}
	
	@Override
	protected void applyUniforms(Batch batch) {
		// Window height over width, for example 1080/1920 = 0.5625; the radius uniform is divided
		// by this value.
		float ratio = (float) Gdx.graphics.getHeight() / (float) Gdx.graphics.getWidth();
		shader.setUniformf("u_scale", ratio);
		shader.setUniformf("u_pos_center", center);
		shader.setUniformf("u_radius", radius / ratio);
		shader.setUniformMatrix("u_combine_matrix", batch.getProjectionMatrix());
	}
	
	public void setTransform(Vector2 origin, float scale, Vector2 offset) {
		this.origin = origin;
		this.scale = scale;
		this.offset = offset;
	}

}
