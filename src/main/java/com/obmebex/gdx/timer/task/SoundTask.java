/*
 * Runnable that starts a ManagedSound; unlike the music and animation tasks, it holds no latch.
 */
package com.obmebex.gdx.timer.task;

import com.obmebex.gdx.audio.ManagedSound;

public class SoundTask implements Runnable {

	private ManagedSound sound;

	public SoundTask(ManagedSound sound) {
		this.sound = sound;
	}

	@Override
	public void run() {
		sound.play();
	}

}
