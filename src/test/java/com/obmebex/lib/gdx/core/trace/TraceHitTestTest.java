package com.obmebex.lib.gdx.core.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;

import org.junit.Test;

public class TraceHitTestTest {

	@Test
	public void hitsAlongTheStrokeAndMissesBesideIt() {
		// one stroke right, one stroke down; the 5 px point is dropped as too close to the first
		TraceData data = new TraceData("0,0;5,0;100,0\r\n100,0;100,100");
		assertEquals(2, data.getStrokeCount());
		Vector2[] stroke = data.getStroke(0);
		assertEquals(2, stroke.length);

		assertTrue(TraceHitTest.isMarkHit(stroke, 0, new Vector2(3, 4), 10));
		assertFalse(TraceHitTest.isMarkHit(stroke, 0, new Vector2(30, 0), 10));
		// mark 1 is tested against the segment from mark 0
		assertTrue(TraceHitTest.isMarkHit(stroke, 1, new Vector2(50, 6), 10));
		assertFalse(TraceHitTest.isMarkHit(stroke, 1, new Vector2(50, 15), 10));
		assertFalse(TraceHitTest.isMarkHit(stroke, 2, new Vector2(100, 0), 10));
		assertTrue(TraceHitTest.isMarkHit(data.getStroke(1), 1, new Vector2(98, 70), 10));
	}
}
