/*
 * Binds GameHouse1Room1World and GameHouse1Room1Asset together; getInstance lazily creates a
 * shared instance and getAssetType reports this room's key.
 */
package com.obmebex.lms.matown.game.house1.room1;

import com.obmebex.lms.matown.game.base.GameBaseGame;

import java.lang.ref.WeakReference;

public class GameHouse1Room1Game extends GameBaseGame<GameHouse1Room1World, GameHouse1Room1Asset> {

    private static WeakReference<GameHouse1Room1Game> instanceRef;

    public static GameHouse1Room1Game getInstance() {
        GameHouse1Room1Game instance = instanceRef == null ? null : instanceRef.get();

        // Null on the first call, or after the weakly held instance was collected; a fresh one
        // then replaces it.
        if (instance == null) {
            instance = new GameHouse1Room1Game();
            instanceRef = new WeakReference<GameHouse1Room1Game>(instance);
        }

        return instance;
    }

    @Override
    public String getAssetType() {
        return AssetInfo.TYPE;
    }

}
