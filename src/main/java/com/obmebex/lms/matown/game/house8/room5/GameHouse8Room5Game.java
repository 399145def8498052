/*
 * Supplies a lazily created game for this room through a weak reference, and returns the asset
 * type defined in this package's AssetInfo.
 */
package com.obmebex.lms.matown.game.house8.room5;

import com.obmebex.lms.matown.game.base.GameBaseGame;

import java.lang.ref.WeakReference;

public class GameHouse8Room5Game extends GameBaseGame<GameHouse8Room5World, GameHouse8Room5Asset> {

	/**
	 * Weak so the game may be collected when unused; the next getInstance call then creates and
	 * records a new instance.
	 */
	private static WeakReference<GameHouse8Room5Game> instanceRef;
	
	public static GameHouse8Room5Game getInstance() {
		GameHouse8Room5Game instance = (instanceRef == null) ? null : instanceRef.get();
        if (instance == null) {
        	instance = new GameHouse8Room5Game();
        	instanceRef = new WeakReference<GameHouse8Room5Game>(instance);
        }
        return instance;
    }

    @Override
    public String getAssetType() {
        return AssetInfo.TYPE;
    }

}
