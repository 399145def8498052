/*
 * Hands out one lazily created game for this room, held only weakly, and reports the asset type
 * from the package's AssetInfo.
 */
package com.obmebex.lms.matown.game.house8.room1;

import com.obmebex.lms.matown.game.base.GameBaseGame;

import java.lang.ref.WeakReference;

public class GameHouse8Room1Game extends GameBaseGame<GameHouse8Room1World, GameHouse8Room1Asset> {

    /**
     * Weak so the game can be garbage collected once nothing else holds it; getInstance then
     * builds a fresh instance and stores a new reference.
     */
    private static WeakReference<GameHouse8Room1Game> instanceRef;

    public static GameHouse8Room1Game getInstance() {
        GameHouse8Room1Game instance = (instanceRef == null) ? null : instanceRef.get();
        if (instance == null) {
            instance = new GameHouse8Room1Game();
            instanceRef = new WeakReference<GameHouse8Room1Game>(instance);
        }
        return instance;
    }

    @Override
    public String getAssetType() {
        return AssetInfo.TYPE;
    }

}
