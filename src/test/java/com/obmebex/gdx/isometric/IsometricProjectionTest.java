/*
 * Checks IsometricProjection with fixed inputs: the screen position of one point, and the depth
 * order of blocks at different positions and heights.
 */
package com.obmebex.gdx.isometric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import org.junit.Test;

public class IsometricProjectionTest {

	@Test
	public void projectsAroundTheOriginWithYDown() {
		IsometricProjection projection = new IsometricProjection(100, 100, 0, (float) (Math.PI / 2));
		Vector2 p = projection.project(3, 4, 2);
		// Projecting (3, 4, 2) with these settings gives (103, 94).
		assertEquals(103, p.x, 1e-4);
		assertEquals(94, p.y, 1e-4);
	}

	@Test
	public void higherBlocksSortDeeper() {
		IsometricProjection projection = new IsometricProjection(0, 0, 0.5f, 2.6f);
		// Height wins over position: (5, 5, 1) sorts deeper than the origin, but at height 0 (5,
		// 5) sorts in front of it.
		assertTrue(projection.depth(new Vector3(5, 5, 1)) > projection.depth(new Vector3(0, 0, 0)));
		assertTrue(projection.depth(new Vector3(0, 0, 0)) > projection.depth(new Vector3(5, 5, 0)));
	}
}
