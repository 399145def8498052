/*
 * Binds GameHouse2Room1World and GameHouse2Room1Asset together; getInstance lazily creates a
 * shared instance and getAssetType reports this room's key.
 */
package com.obmebex.lms.matown.game.house2.room1;

import com.obmebex.lms.matown.game.base.GameBaseGame;

import java.lang.ref.WeakReference;

public class GameHouse2Room1Game extends GameBaseGame<GameHouse2Room1World, GameHouse2Room1Asset> {

    private static WeakReference<GameHouse2Room1Game> instanceRef;

    public static GameHouse2Room1Game getInstance() {
        GameHouse2Room1Game instance = instanceRef == null ? null : instanceRef.get();

        // Null on the first call, or after the weakly held instance was collected; a fresh one
        // then replaces it.
        if (instance == null) {
            instance = new GameHouse2Room1Game();
            instanceRef = new WeakReference<GameHouse2Room1Game>(instance);
        }

        return instance;
    }

    @Override
    public String getAssetType() {
        return AssetInfo.TYPE;
    }

}
