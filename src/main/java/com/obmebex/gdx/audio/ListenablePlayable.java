package com.obmebex.gdx.audio;

/**
 * 可以播放的对象，并且可以监听播放状态.
 */
public interface ListenablePlayable extends Playable {

	/**
	 * 设置监听器
	 */
	void setListener(MusicListener listener);

	/**
	 * 设置二级监听器
	 */
	void setSecondaryListener(MusicListener listener);

	/**
	 * 是否正在播放
	 */
	boolean isPlaying();

	/**
	 * 获得监听器
	 */
	MusicListener getListener();

	/**
	 * 获得二级监听器
	 */
	MusicListener getSecondaryListener();
}
