/*
 * Drives MusicSequence, VoiceManager and ChannelMusic with a Track that only ends when a test
 * calls finish, so each step of a playlist is under the test's control. Gdx.app is a mock whose
 * postRunnable runs the action on the caller's thread, which lets the first two tests check
 * results right after each call. The ChannelMusic test instead polls, up to 2 s each time, for
 * tracks to start and stop.
 */
package com.obmebex.gdx.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;
import com.obmebex.gdx.audio.channel.ChannelMusic;
import com.obmebex.gdx.audio.channel.MusicChannel;

public class MusicSequenceTest {

	/** A track that plays until the test ends it. */
	static class Track implements ListenablePlayable {
		/**
		 * Volatile so that a polling test thread sees changes made on another thread.
		 */
		volatile boolean playing;
		/**
		 * Events go only to the secondary listener: play sends onStart and finish sends
		 * onComplete, so the code under test has to attach itself through setSecondaryListener.
		 */
		MusicListener listener, secondary;

		public void play() { play(1f); }
		public void play(float volume) { playing = true; if (secondary != null) secondary.onStart(this); }
		public void stop() { playing = false; }
		public void dispose() { }
		public void setListener(MusicListener l) { listener = l; }
		public void setSecondaryListener(MusicListener l) { secondary = l; }
		public boolean isPlaying() { return playing; }
		public MusicListener getListener() { return listener; }
		public MusicListener getSecondaryListener() { return secondary; }

		/**
		 * Needs a secondary listener to be set, since it is called without a null check.
		 */
		void finish() { playing = false; secondary.onComplete(this); }
	}

	/** An app that runs what is posted to it at once, on the caller's thread. */
	@Before
	public void setUp() {
		Gdx.app = mock(Application.class);
		// Runs the posted action at once, which makes posted work synchronous.
		doAnswer(invocation -> {
			((Runnable) invocation.getArgument(0)).run();
			return null;
		}).when(Gdx.app).postRunnable(any());
	}

	@After
	public void tearDown() {
		// Stops anything still playing on channel1, so the next test begins with it idle.
		MusicChannel.channel1.stopAll();
		Gdx.app = null;
	}

	@Test
	public void advancesToTheNextTrackAndCompletesAfterTheLast() {
		Track first = new Track(), second = new Track();
		// The null between the tracks is passed over: only two starts are heard.
		MusicSequence sequence = new MusicSequence(first, null, second);
		final List<String> heard = new ArrayList<>();
		// The sequence reports each track's start but only the last track's completion.
		sequence.setListener(new MusicListener() {
			public void onStart(ListenablePlayable music) { heard.add(music == first ? "start1" : "start2"); }
			public void onComplete(ListenablePlayable music) { heard.add(music == second ? "done" : "wrong"); }
		});

		sequence.play();
		assertTrue(first.isPlaying());
		// Finishing the first track starts the second within this call, because posted work runs
		// inline.
		first.finish();
		assertTrue(second.isPlaying());
		second.finish();

		assertEquals(List.of("start1", "start2", "done"), heard);
		assertFalse(sequence.isPlaying());
	}

	@Test
	public void voiceManagerAsksWithoutStoppingAndRunsATaskAfterTheVoice() {
		Track voice = new Track();
		// A shared singleton, so its state carries over between tests.
		VoiceManager voices = VoiceManager.getInstance();
		voices.play(voice);
		final boolean[] ran = {false};
		// Queued while the voice plays, so it must wait for the voice to end.
		voices.runAfter(new Timer.Task() {
			@Override
			public void run() {
				ran[0] = true;
			}
		});

		assertTrue(voices.isPlaying());
		assertFalse(ran[0]);
		voice.finish();
		assertTrue(ran[0]);
	}

	@Test
	public void channelMusicPlaysItsTracksInTurn() throws Exception {
		Track first = new Track(), second = new Track();
		ChannelMusic music = new ChannelMusic(first, second);

		music.play();
		awaitPlaying(first);
		assertFalse(second.isPlaying());
		first.finish();
		awaitPlaying(second);
		assertTrue(music.isPlaying());
		second.finish();
		// Waits up to 2 s, 100 tries of 20 ms, for the channel to stop.
		for (int i = 0; i < 100 && music.isPlaying(); i++) {
			Thread.sleep(20);
		}
		assertFalse(music.isPlaying());
	}

	/**
	 * Polls for the same 2 s and then asserts, so a track that never starts fails the test.
	 */
	private static void awaitPlaying(Track track) throws InterruptedException {
		for (int i = 0; i < 100 && !track.isPlaying(); i++) {
			Thread.sleep(20);
		}
		assertTrue(track.isPlaying());
	}
}
