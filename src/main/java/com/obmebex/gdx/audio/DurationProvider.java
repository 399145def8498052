/*
 * Declares a single lookup that returns an audio clip's duration for a path.
 */
package com.obmebex.gdx.audio;

/**
 * 用于获取音频时长
 */
public interface DurationProvider {

	float getDuration(String path);
}
