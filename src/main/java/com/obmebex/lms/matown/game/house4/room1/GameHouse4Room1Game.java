/*
 * Room game whose getInstance shares one weakly held instance, and whose asset key comes from this
 * package's AssetInfo.
 */
package com.obmebex.lms.matown.game.house4.room1;

import com.obmebex.lms.matown.game.base.GameBaseGame;

import java.lang.ref.WeakReference;

public class GameHouse4Room1Game extends GameBaseGame<GameHouse4Room1World, GameHouse4Room1Asset> {
	/** 游戏实例(弱引用) */
	private static WeakReference<GameHouse4Room1Game> cachedInstance;

	/** 获取游戏实例 */
	public static GameHouse4Room1Game getInstance() {
		GameHouse4Room1Game instance;
		if (cachedInstance == null) {
			instance = null;
		}
		else {
			instance = cachedInstance.get();
		}
		// Null on the first call, or once the collector has cleared the weak reference; either way
		// a fresh game is built and cached.
		if (instance == null) {
			instance = new GameHouse4Room1Game();
			cachedInstance = new WeakReference<GameHouse4Room1Game>(instance);
		}
		return instance;
	}

	@Override
	public String getAssetType() {
		return AssetInfo.TYPE;
	}

}
