/*
 * Room game whose getInstance shares one weakly held instance, and whose asset key comes from this
 * package's AssetInfo.
 */
package com.obmebex.lms.matown.game.house3.room5;

import com.obmebex.lms.matown.game.base.GameBaseGame;

import java.lang.ref.WeakReference;

public class GameHouse3Room5Game extends GameBaseGame<GameHouse3Room5World, GameHouse3Room5Asset> {
	/** 游戏实例(弱引用) */
	private static WeakReference<GameHouse3Room5Game> cachedInstance;

	/** 获取游戏实例 */
	public static GameHouse3Room5Game getInstance() {
		GameHouse3Room5Game instance;
		if (cachedInstance == null) {
			instance = null;
		}
		else {
			instance = cachedInstance.get();
		}
		// Null on the first call, or once the collector has cleared the weak reference; either way
		// a fresh game is built and cached.
		if (instance == null) {
			instance = new GameHouse3Room5Game();
			cachedInstance = new WeakReference<GameHouse3Room5Game>(instance);
		}
		return instance;
	}

	@Override
	public String getAssetType() {
		return AssetInfo.TYPE;
	}

}
