/*
 * Pausable task that plays a ManagedMusic and blocks the calling thread until the music's listener
 * reports completion. pause, resume and isPaused forward to the same music.
 */
package com.obmebex.gdx.timer.task;

import com.obmebex.gdx.audio.ListenablePlayable;
import com.obmebex.gdx.audio.ManagedMusic;
import com.obmebex.gdx.audio.MusicListener;
import com.obmebex.gdx.timer.control.PausableTask;

import java.util.concurrent.CountDownLatch;

public class MusicTask implements PausableTask, Runnable {

	private ManagedMusic music;

	public MusicTask(ManagedMusic music) {
		this.music = music;
	}

	public ManagedMusic getMusic() {
		return music;
	}

	public void setMusic(ManagedMusic music) {
		this.music = music;
	}

	@Override
	public void run() {
		final CountDownLatch latch = new CountDownLatch(1);
		// This replaces the music's listener; completion releases the latch.
		music.setListener(new MusicListener() {

			@Override
			public void onComplete(ListenablePlayable music) {
				latch.countDown();
			}

		});
		music.play();
		try {
			latch.await();
		} catch (InterruptedException e) {
			// Interrupting the waiting thread stops the music instead of leaving it playing.
			music.stop();
		}
	}

	@Override
	public boolean isPaused() {
		return music.isPaused();
	}

	@Override
	public void pause() {
		music.pause();
	}

	@Override
	public void resume() {
		music.resume();
	}

}
