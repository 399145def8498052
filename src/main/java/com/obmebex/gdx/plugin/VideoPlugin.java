/*
 * Plugin interface: play a video named by id and title.
 */
package com.obmebex.gdx.plugin;

/**
 * 视频播放插件
 */
public interface VideoPlugin {

	public void playVideo(String id, String title, boolean isLocal);
}
