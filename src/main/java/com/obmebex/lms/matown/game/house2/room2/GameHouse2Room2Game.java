/*
 * Binds GameHouse2Room2World and GameHouse2Room2Asset together; getInstance lazily creates a
 * shared instance and getAssetType reports this room's key.
 */
package com.obmebex.lms.matown.game.house2.room2;

import com.obmebex.lms.matown.game.base.GameBaseGame;

import java.lang.ref.WeakReference;

public class GameHouse2Room2Game extends GameBaseGame<GameHouse2Room2World, GameHouse2Room2Asset> {

    private static WeakReference<GameHouse2Room2Game> instanceRef;

    public static GameHouse2Room2Game getInstance() {
        GameHouse2Room2Game instance = instanceRef == null ? null : instanceRef.get();

        // Null on the first call, or after the weakly held instance was collected; a fresh one
        // then replaces it.
        if (instance == null) {
            instance = new GameHouse2Room2Game();
            instanceRef = new WeakReference<GameHouse2Room2Game>(instance);
        }

        return instance;
    }

    @Override
    public String getAssetType() {
        return AssetInfo.TYPE;
    }

}
