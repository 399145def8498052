/*
 * Contract for a drawable, time-driven animation: playback can be started, stopped, paused,
 * looped, sought and time-scaled, and advance moves it forward by a frame delta.
 */
package com.obmebex.gdx.actor;

public interface Actor extends Drawable2 {
	
	void reset();
    
	void setLoop(boolean loop);
	
	void setTimeScale(float timeScale);
	
	void setDuration(float duration);

	float getDuration();

	float getTime();

	void seek(float time);
	
	void pause();
	boolean isPaused();

	void setIndex(int index);
    int getFrame();

	boolean advance(float delta);

	void start();
	void stop();
	
	void setSpeed(float interval);

	boolean isLooping();

	boolean isPlaying();

	float getSpeed();

	float getTimeScale();
}
