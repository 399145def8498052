/*
 * Blocks the calling thread for a given number of seconds.
 */
package com.obmebex.gdx.timer.task;

/**
 * 延时
 */
public class SleepTask implements Runnable {
	
	private float seconds;

	public SleepTask(float seconds) {
		this.seconds = seconds;
	}

	@Override
	public void run() {
		try {
			// Seconds become whole milliseconds, so 1.5 gives 1500; an interrupt ends the sleep
			// early.
			Thread.sleep((int) (seconds * 1000f));
		} catch (InterruptedException e) {
		}
	}

}
