/*
 * Keeps a single looping background track, built lazily from a house-numbered MP3 path that is
 * resolved through an asset manager. The expected order is setAssetManager, then getBgm, then
 * stopBgm; stopBgm releases the track so that the next getBgm rebuilds it.
 */
package com.obmebex.lms.matown.handler;

import com.obmebex.gdx.asset.SharedAssetManager;
import com.obmebex.gdx.audio.ManagedMusic;

public class BgmManager {
	private static BgmManager instance;

	public static BgmManager getInstance() {
		if (instance == null) {
			instance = new BgmManager();
		}
		return instance;
	}

	private static final String BGM_DIR = "matown/effect/bgm";
	private static final float BGM_VOLUME = 0.75f;

	private SharedAssetManager assetManager;

	private ManagedMusic music;
	private ManagedMusic sound;

	/**
	 * Only the first non-null manager is kept; later calls change nothing while one is set.
	 */
	public void setAssetManager(SharedAssetManager gameAssetManager) {
		if (assetManager == null) {
			assetManager = gameAssetManager;
		}
	}

	/**
	 * Returns the cached track whatever houseNumber is passed, until stopBgm clears it; for house
	 * 3 the path is matown/effect/bgm_3.mp3. Throws NullPointerException if no manager has been
	 * set.
	 */
	public ManagedMusic getBgm(int houseNumber) {
		if (music == null) {
			music = new ManagedMusic(assetManager.resolve(BGM_DIR + "_" + houseNumber + ".mp3"));
			music.setVolume(BGM_VOLUME);
			music.setLooping(true);
		}
		return music;
	}

	/**
	 * 卸载背景音乐资源
	 */
	public void stopBgm() {

		// Disposes only when both exist, but always drops the reference so the next getBgm builds
		// anew.
		if (assetManager != null && music != null) {
			music.dispose();
		}
		music = null;
	}

}
