package com.obmebex.gdx.audio;

/** 
 * 可以播放的对象. 
 */
public interface Playable {

	/**
	 * 播放
	 */
	void play();

	/**
	 * 播放
	 *
	 * @param volume The volume. (0.0 to 1.0)
	 */
	void play(float volume);

	/**
	 * 停止
	 */
	void stop();

	/**
	 * 释放资源
	 */
	void dispose();
}
