package com.obmebex.gdx.shape;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Ellipse;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;

import org.junit.Test;

public class ShapeOverlapTest {

	private final Polygon square = new Polygon(new float[]{0, 0, 10, 0, 10, 10, 0, 10});

	@Test
	public void pairsOverlapOnlyWhereTheyMeet() {
		assertTrue(ShapeOverlap.overlaps(new Circle(12, 5, 3), square));
		assertFalse(ShapeOverlap.overlaps(new Circle(20, 5, 3), square));
		assertTrue(ShapeOverlap.overlaps(new Rectangle(8, 8, 5, 5), square));
		assertFalse(ShapeOverlap.overlaps(new Rectangle(11, 11, 5, 5), square));
		assertTrue(ShapeOverlap.overlaps(square, new Circle(0, 5, 1)));
	}

	@Test
	public void unsupportedPairsNeverOverlap() {
		assertFalse(ShapeOverlap.overlaps(new Ellipse(5, 5, 4, 4), square));
	}
}
