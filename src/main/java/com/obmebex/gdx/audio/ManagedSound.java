/*
 * Wraps a libGDX Sound that the constructor creates eagerly, so play only fires the native sound
 * at the stored or given volume. Android receives the volume through a logarithmic mapping and
 * other platforms receive it raw. There is no playing state and there are no listeners: stop stops
 * the native sound, and dispose stops it, disposes it and lowers the shared sound counter.
 */
package com.obmebex.gdx.audio;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Disposable;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.config.ReleaseConfig;
import com.obmebex.gdx.file.FileUtils;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.log.ExceptionHandler2;
import com.obmebex.gdx.lifecycle.LifecycleRegistry;

public class ManagedSound implements Disposable, Playable {

	static final String TAG = ManagedSound.class.getSimpleName();
	static final float MAX_VOLUME = 1f;

	private float volume = MAX_VOLUME; // 用于重载方法play的默认播放音量
	private Sound sound;

	protected FileHandle fileHandle;
	private String path;

	public ManagedSound(FileHandle fileHandle) {
		this.fileHandle = fileHandle;
		if (this.fileHandle != null) {
			this.path = this.fileHandle.path();
		}

		// In release builds a missing file or failed creation leaves sound null, so play later
		// logs "native sound is not available"; other builds rethrow from the constructor.
		try {
			if (!FileUtils.exists(this.fileHandle)) {
				throw new AppRuntimeException("sound file does not exist, path: " + this.fileHandle.path());
			}

			// 　创建native sound
			sound = Gdx.audio.newSound(this.fileHandle);
			if (sound == null) {
				throw new AppRuntimeException("fail to create native sound, path: " + this.fileHandle.path());
			}
			// native sound数量统计
			++LifecycleRegistry.soundCount;

			if (GameConfig.logDebug) {
				Gdx.app.log(TAG, "native sound create, path: " + this.path
						+ ", number of sound tracks:" + LifecycleRegistry.soundCount);
			}
		} catch (Throwable e) {
			ExceptionHandler2.log(e);
			if (!ReleaseConfig.isRelease) {
				throw e;
			}
		}
	}

	public String getPath() {
		return this.path;
	}

	public boolean exists() {
		return FileUtils.exists(this.fileHandle);
	}

	public void setVolume(float volume) {
		this.volume = volume > MAX_VOLUME ? MAX_VOLUME : volume;
	}

	public float getVolume() {
		return this.volume;
	}

	@Override
	public void play() {
		this.play(this.volume);
	}

	@Override
	public synchronized void play(
        float volume
    ) {
		if (Gdx.audio == null) {
			if (GameConfig.logError) {
				Gdx.app.error(TAG, "audio context is not available");
			}
			return;
		}

		if (GameConfig.logDebug) {
			Gdx.app.log(TAG, "sound play, path:" + this.path);
		}

		if (sound != null) {
			// Android平台, 音量需要对数映射
			float convertedVolume = Gdx.app.getType() == Application.ApplicationType.Android ? toPerceivedVolume(volume) : volume;

			// Native play failures are logged, not thrown.
			try {
				sound.play(convertedVolume);
			} catch (Throwable e) {
				ExceptionHandler2.log(e);
			}

			if (GameConfig.logDebug) {
				Gdx.app.log(TAG, "native sound play, path: " + this.path + ", volume: " + volume);
			}
		} else {
			if (GameConfig.logError) {
				Gdx.app.error(TAG, "native sound is not available");
			}
		}
	}

	@Override
	public synchronized void stop() {
		if (GameConfig.logDebug) {
			Gdx.app.log(TAG, "sound stop, path:" + this.path);
		}

		stopSound();
	}

	@Override
	public synchronized void dispose() {
		if (GameConfig.logDebug) {
			Gdx.app.log(TAG, "sound dispose, path:" + this.path);
		}

		stopSound();
		disposeSound();
	}

	/**
	 * 停止sound
	 */
	private void stopSound() {
		if (sound != null) {
			try {
				sound.stop();
			} catch (IllegalStateException e) {
				if (GameConfig.logDebug) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 销毁sound
	 */
	private void disposeSound() {
		if (sound != null) {
			try {
				sound.dispose();
			} catch (IllegalStateException e) {
				if (GameConfig.logDebug) {
					e.printStackTrace();
				}
			}

			// Clearing the field makes a second dispose a no-op, so the counter is lowered at most
			// once even if the native dispose threw an IllegalStateException.
			sound = null;
			--LifecycleRegistry.soundCount;

			if (GameConfig.logDebug) {
				Gdx.app.log(TAG, "native sound dispose, path:" + this.path
						+ ", number of sound tracks:" + LifecycleRegistry.soundCount);
			}
		}
	}

	/**
	 * 对数音量映射
	 */
	private float toPerceivedVolume(float volume) {
		int numSteps = 100;
		// Same mapping as in ManagedMusic: 0 maps to 0, 1 to 1, and 0.5 to about 0.148.
		float perceivedVolume = (float) (Math.log(numSteps - (numSteps - 1) * volume) / Math.log(numSteps));
		perceivedVolume = 1 - perceivedVolume;

		return perceivedVolume;
	}
}
