/*
 * Checks tracing against TraceData strokes parsed from text: strokes are separated by CRLF, points
 * by semicolons, and each point is written x,y. One test feeds touch actions to a
 * TraceControlEntity and records the callbacks it fires. The other calls TraceHitTest.isMarkHit
 * directly with points near and away from a stroke.
 */
package com.obmebex.lib.gdx.core.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TraceHitTestTest {

	@Test
	public void aTraceAlongTheMarksHitsThemAndCompletes() {
		// Only a mocked application and a 40 by 40 texture are set up; no backend is started.
		Gdx.app = mock(Application.class);
		Texture texture = mock(Texture.class);
		when(texture.getWidth()).thenReturn(40);
		when(texture.getHeight()).thenReturn(40);
		// right, then down without lifting the finger
		TraceData data = new TraceData("100,100;200,100\r\n200,100;200,200");
		TraceControlEntity control = new TraceControlEntity(new TextureRegion(texture), new TraceDrawEntity(), data);
		final List<String> events = new ArrayList<String>();
		control.setTraceCallback(new TraceControlEntity.TraceCallback() {
			public void onComplete(TraceData d) { events.add("complete"); }
			public void onStrokeStart(TraceData d, int stroke) { }
			public void onStrokeReset(TraceData d, int stroke, int mark) { events.add("reset " + stroke); }
			public void onStrokeEnd(TraceData d, int stroke, boolean continuous) { events.add("end " + stroke + " " + continuous); }
			public void onMarkHit(TraceData d, int stroke, int mark) { events.add("hit " + stroke + "," + mark); }
		});
		control.startStroke();

		// the finger goes down on the first mark and follows the marks in 10 px steps
		control.handleTouch(1, 100, 100);
		// Actions are 1 down, 2 move and 3 up; x and then y advance in 10 px steps along each
		// stroke.
		for (int x = 110; x <= 200; x += 10) {
			control.handleTouch(2, x, 100);
		}
		for (int y = 110; y <= 200; y += 10) {
			control.handleTouch(2, 200, y);
		}
		control.handleTouch(3, 200, 200);

		// Only the second mark of each stroke is reported as hit. Stroke 0 ends continuous because
		// the finger stays down into stroke 1, which starts where stroke 0 ends. Stroke 1 ends
		// with the lift, reported as not continuous. No reset appears.
		assertEquals(Arrays.asList("hit 0,1", "end 0 true", "hit 1,1", "end 1 false", "complete"), events);
	}

	@Test
	public void hitsAlongTheStrokeAndMissesBesideIt() {
		// one stroke right, one stroke down; the 5 px point is dropped as too close to the first
		TraceData data = new TraceData("0,0;5,0;100,0\r\n100,0;100,100");
		assertEquals(2, data.getStrokeCount());
		Vector2[] stroke = data.getStroke(0);
		// Two marks remain: (0,0) and (100,0).
		assertEquals(2, stroke.length);

		// Mark 0 is tested as a point: (3,4) is 5 from (0,0), within the radius of 10, while
		// (30,0) is 30 away.
		assertTrue(TraceHitTest.isMarkHit(stroke, 0, new Vector2(3, 4), 10));
		assertFalse(TraceHitTest.isMarkHit(stroke, 0, new Vector2(30, 0), 10));
		// mark 1 is tested against the segment from mark 0
		assertTrue(TraceHitTest.isMarkHit(stroke, 1, new Vector2(50, 6), 10));
		// Against the segment (0,0)–(100,0), (50,6) is 6 off the line and hits, while (50,15) is
		// 15 off and misses.
		assertFalse(TraceHitTest.isMarkHit(stroke, 1, new Vector2(50, 15), 10));
		// Index 2 is past the last mark of a two-mark stroke and gives false.
		assertFalse(TraceHitTest.isMarkHit(stroke, 2, new Vector2(100, 0), 10));
		// On the vertical stroke (100,0)–(100,100), (98,70) is 2 off the line.
		assertTrue(TraceHitTest.isMarkHit(data.getStroke(1), 1, new Vector2(98, 70), 10));
	}
}
