/*
 * Binds GameHouse1Room4World and GameHouse1Room4Asset together; getInstance lazily creates a
 * shared instance and getAssetType reports this room's key.
 */
package com.obmebex.lms.matown.game.house1.room4;

import com.obmebex.lms.matown.game.base.GameBaseGame;

import java.lang.ref.WeakReference;

public class GameHouse1Room4Game extends GameBaseGame<GameHouse1Room4World, GameHouse1Room4Asset> {

    private static WeakReference<GameHouse1Room4Game> instanceRef;

    public static GameHouse1Room4Game getInstance() {
        GameHouse1Room4Game instance = instanceRef == null ? null : instanceRef.get();

        // Null on the first call, or after the weakly held instance was collected; a fresh one
        // then replaces it.
        if (instance == null) {
            instance = new GameHouse1Room4Game();
            instanceRef = new WeakReference<GameHouse1Room4Game>(instance);
        }

        return instance;
    }

    @Override
    public String getAssetType() {
        return AssetInfo.TYPE;
    }

}
