/*
 * Running task control: pause, resume, and query whether currently paused.
 */
package com.obmebex.gdx.timer.control;

/**
 * A task that can be paused and resumed while it runs.
 */
public interface PausableTask {

	boolean isPaused();

	void pause();

	void resume();
}
