/*
 * Checks ShapeOverlap against a 10 by 10 square polygon, that RectangleEntity moves the rectangle
 * it is given, that an unhandled pair never overlaps, and that a tap reaches an ellipse's click
 * listener only inside its curve.
 */
package com.obmebex.gdx.shape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Ellipse;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.game.GameWorld;
import com.obmebex.gdx.game.HeadlessSupport;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShapeOverlapTest {

	/**
	 * Corners (0,0), (10,0), (10,10) and (0,10), given as x,y pairs.
	 */
	private final Polygon square = new Polygon(new float[]{0, 0, 10, 0, 10, 10, 0, 10});

	@Test
	public void pairsOverlapOnlyWhereTheyMeet() {
		// Radius 3 from x 12 reaches x 9, inside the square; from x 20 it reaches only 17.
		assertTrue(ShapeOverlap.overlaps(new Circle(12, 5, 3), square));
		assertFalse(ShapeOverlap.overlaps(new Circle(20, 5, 3), square));
		// The first rectangle covers 8 to 13 and shares the corner from 8 to 10; the second starts
		// at 11, past the edge.
		assertTrue(ShapeOverlap.overlaps(new Rectangle(8, 8, 5, 5), square));
		assertFalse(ShapeOverlap.overlaps(new Rectangle(11, 11, 5, 5), square));
		// Argument order does not matter: the polygon first works too, with the circle centred on
		// the left edge.
		assertTrue(ShapeOverlap.overlaps(square, new Circle(0, 5, 1)));
	}

	@Test
	public void aNewRectangleIsTheOneThatMovesAndIsHit() {
		RectangleEntity entity = new RectangleEntity(new Rectangle(0, 0, 10, 10));
		Rectangle moved = new Rectangle(0, 0, 10, 10);
		entity.setShape(moved);
		entity.setX(50);
		// The entity moves the very Rectangle handed to setShape.
		assertEquals(50f, moved.x, 0f);
		assertTrue(entity.contains(55, 5));
	}

	@Test
	public void unsupportedPairsNeverOverlap() {
		// The ellipse lies wholly inside the square, yet the pair reports no overlap.
		assertFalse(ShapeOverlap.overlaps(new Ellipse(5, 5, 4, 4), square));
	}

	@Test
	public void aTapInsideAnEllipseReachesItsClickHandlerAndOneJustOutsideDoesNot() {
		// the world's camera uses libGDX's native matrix code, its viewport GL
		new HeadlessApplication(new ApplicationAdapter() {
		});
		// Set after the application starts, so the mock is the GL left in Gdx.
		Gdx.gl = Gdx.gl20 = HeadlessSupport.mockGl();
		GameWorld world = new GameWorld(800, 600) {
		};
		world.resize(800, 600);
		// 100 wide and 60 high, centred under the tap at (100, 100), wherever the headless screen maps it
		Vector2 centre = world.getViewport().unproject(new Vector2(100, 100));
		EllipseEntity ellipse = new EllipseEntity(new Ellipse(centre.x, centre.y, 100, 60));
		List<Entity> clicked = new ArrayList<Entity>();
		ellipse.addClickListener(clicked::add);
		world.addEntity(ellipse);

		// (140, 125) is in the ellipse's bounding box but outside it; 45 beside the centre is inside
		world.touchDown(140, 125, 0, 0);
		world.touchUp(140, 125, 0, 0);
		// A click needs both touch down and touch up; the first pair misses and adds nothing.
		assertEquals(0, clicked.size());
		world.touchDown(145, 100, 0, 0);
		world.touchUp(145, 100, 0, 0);
		assertEquals(Arrays.<Entity>asList(ellipse), clicked);
	}
}
