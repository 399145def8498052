/*
 * Hands out one shared game for this room and reports this package's AssetInfo string as the
 * game's asset type.
 */
package com.obmebex.lms.matown.game.house5.room5;

import com.obmebex.lms.matown.game.base.GameBaseGame;

import java.lang.ref.WeakReference;

// 执行入口放在这里
public class GameHouse5Room5Game extends GameBaseGame<GameHouse5Room5World, GameHouse5Room5Asset> {

	/**
	 * Held only weakly, so callers must keep the returned game; once nothing else refers to it, it
	 * can be collected.
	 */
	private static WeakReference<GameHouse5Room5Game> instance;

	// 获取方法
	public static GameHouse5Room5Game getInstance() {
		GameHouse5Room5Game thisInstance = null;
		// get() runs only when a reference exists, and a null result means the game was collected,
		// so a fresh one is built.
		if (instance == null || (thisInstance = instance.get()) == null) {
			thisInstance = new GameHouse5Room5Game();
			instance = new WeakReference<GameHouse5Room5Game>(thisInstance);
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
