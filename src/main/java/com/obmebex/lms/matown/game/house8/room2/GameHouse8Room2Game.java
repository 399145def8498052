/*
 * Supplies a lazily created game for this room through a weak reference, and returns the asset
 * type defined in this package's AssetInfo.
 */
package com.obmebex.lms.matown.game.house8.room2;

import com.obmebex.lms.matown.game.base.GameBaseGame;

import java.lang.ref.WeakReference;

public class GameHouse8Room2Game extends GameBaseGame<GameHouse8Room2World, GameHouse8Room2Asset> {

	/**
	 * Weak so the game may be collected when unused; the next getInstance call then creates and
	 * records a new instance.
	 */
	private static WeakReference<GameHouse8Room2Game> instanceRef;
	
	public static GameHouse8Room2Game getInstance() {
		GameHouse8Room2Game instance = (instanceRef == null) ? null : instanceRef.get();
        if (instance == null) {
        	instance = new GameHouse8Room2Game();
        	instanceRef = new WeakReference<GameHouse8Room2Game>(instance);
        }
        return instance;
    }

    @Override
    public String getAssetType() {
        return AssetInfo.TYPE;
    }

}
