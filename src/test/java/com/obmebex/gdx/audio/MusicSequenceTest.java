/*
 * Checks that MusicSequence plays its tracks one after another and reports a single completion
 * after the last. The Track stub counts as playing until the test calls finish, which reports the
 * end to whatever secondary listener the sequence registered. The test plays, finishes each track
 * in turn and compares the events heard with the expected order.
 */
package com.obmebex.gdx.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MusicSequenceTest {

	/** A track that plays until the test ends it. */
	static class Track implements ListenablePlayable {
		boolean playing;
		MusicListener listener, secondary;

		public void play() { play(1f); }
		/**
		 * Starting a track notifies only the secondary listener; the primary listener field is
		 * never called by the stub.
		 */
		public void play(float volume) { playing = true; if (secondary != null) secondary.onStart(this); }
		public void stop() { playing = false; }
		public void dispose() { }
		public void setListener(MusicListener l) { listener = l; }
		public void setSecondaryListener(MusicListener l) { secondary = l; }
		public boolean isPlaying() { return playing; }
		public MusicListener getListener() { return listener; }
		public MusicListener getSecondaryListener() { return secondary; }

		/**
		 * Needs a secondary listener to be set: on a track that was never given one, secondary is
		 * null and this throws NullPointerException.
		 */
		void finish() { playing = false; secondary.onComplete(this); }
	}

	@Test
	public void advancesToTheNextTrackAndCompletesAfterTheLast() {
		Track first = new Track(), second = new Track();
		MusicSequence sequence = new MusicSequence(first, null, second);
		final List<String> heard = new ArrayList<>();
		sequence.setListener(new MusicListener() {
			// Any started track other than first is recorded as start2, so an extra start would
			// show up as a second start2.
			public void onStart(ListenablePlayable music) { heard.add(music == first ? "start1" : "start2"); }
			public void onComplete(ListenablePlayable music) { heard.add(music == second ? "done" : "wrong"); }
		});

		sequence.play();
		assertTrue(first.isPlaying());
		first.finish();
		assertTrue(second.isPlaying());
		second.finish();

		// One onStart per track, then exactly one onComplete, and that one carries the last track.
		assertEquals(List.of("start1", "start2", "done"), heard);
		assertFalse(sequence.isPlaying());
	}
}
