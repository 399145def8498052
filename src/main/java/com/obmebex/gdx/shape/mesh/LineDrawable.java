/*
 * Draws a line segment of a given width as a quad that the shader expands. createVertices emits
 * four vertices, two at each endpoint, and each pairs a position with a unit normal. applyUniforms
 * passes the camera's view and projection matrices and half of line.width. setCamera must be
 * called before drawing, because applyUniforms reads the camera fields directly.
 */
package com.obmebex.gdx.shape.mesh;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.game.GameAssets;
import com.obmebex.gdx.shader.ShaderDrawable;
import com.obmebex.gdx.shape.LineShape;

public class LineDrawable extends ShaderDrawable {

	private LineShape line;
	private Camera camera;
	
	public LineDrawable(GameAssets asset, LineShape line) {
		super(asset.getDefaultTexture(), asset.readText("shader/line.vert"), asset.readText("shader/line.frag"));
		this.line = line;
	}
	
	@Override 
	public Mesh createMesh() {
		// set vertices
		mesh = new Mesh(
				true, 4, 6, 
				new VertexAttribute(Usage.Position, 2, "a_pos"),
				new VertexAttribute(Usage.Position, 2, "a_normal")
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
		// Four vertices of four floats each: position x and y, then normal x and y.
		float[] vertices = new float[8 * 2];
		
		// If start equals end, nor leaves the zero vector, so both normals are zero and the quad
		// collapses.
		Vector2 direction = line.end.cpy().sub(line.start).nor();
		// The y component is negated before the normals are taken. The end vertices reuse the
		// start normals, so both pairs point the same two ways.
		direction.y *= -1;
		Vector2 normal;
		
		vertices[0] = line.start.x;
		vertices[1] = line.start.y;
		// Rotating by -90 and +90 degrees gives opposite normals, so vertices 0 and 1 sit on
		// either side of the start point and 2 and 3 on either side of the end.
		normal = direction.cpy().rotate(-90);
		vertices[2] = normal.x;
		vertices[3] = normal.y;
		
		vertices[4] = line.start.x;
		vertices[5] = line.start.y;
		normal = direction.cpy().rotate(90);
		vertices[6] = normal.x;
		vertices[7] = normal.y;
		
		vertices[8] = line.end.x;
		vertices[9] = line.end.y;
		vertices[10] = vertices[2];
		vertices[11] = vertices[3];
		
		vertices[12] = line.end.x;
		vertices[13] = line.end.y;
		vertices[14] = vertices[6];
		vertices[15] = vertices[7];
		
		return vertices;
	}
	
	
	@Override
	protected void applyUniforms(Batch batch) {
		shader.setUniformMatrix("u_mv_matrix", camera.view);
		shader.setUniformMatrix("u_p_matrix", camera.projection);
		shader.setUniformf("u_line_width", line.width / 2);
	}

	
	public void setCamera(Camera camera) {
		this.camera = camera;
	}
	
}
