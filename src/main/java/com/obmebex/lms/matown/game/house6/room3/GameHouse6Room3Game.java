/*
 * Hands out one shared game for this room and reports this package's AssetInfo string as the
 * game's asset type.
 */
package com.obmebex.lms.matown.game.house6.room3;

import com.obmebex.lms.matown.game.base.GameBaseGame;

import java.lang.ref.WeakReference;

// 执行入口放在这里
public class GameHouse6Room3Game extends GameBaseGame<GameHouse6Room3World, GameHouse6Room3Asset> {

	/**
	 * Held only weakly, so callers must keep the returned game; once nothing else refers to it, it
	 * can be collected.
	 */
	private static WeakReference<GameHouse6Room3Game> instance;

	// 获取方法
	public static GameHouse6Room3Game getInstance() {
		GameHouse6Room3Game thisInstance = null;
		// get() runs only when a reference exists, and a null result means the game was collected,
		// so a fresh one is built.
		if (instance == null || (thisInstance = instance.get()) == null) {
			thisInstance = new GameHouse6Room3Game();
			instance = new WeakReference<GameHouse6Room3Game>(thisInstance);
		}
		return thisInstance;
	}

	/**
	 * return asset type string
	 */
	@Override
	public String getAssetType() {
		return AssetInfo.TYPE;
	}
}
