/*
 * Binds this room's world and asset classes to GameBaseGame and reports the package's type string.
 * Callers share one instance, which is held only weakly between calls.
 */
package com.obmebex.lms.matown.game.house3.room2;

import com.obmebex.lms.matown.game.base.GameBaseGame;

import java.lang.ref.WeakReference;

public class GameHouse3Room2Game extends GameBaseGame<GameHouse3Room2World, GameHouse3Room2Asset> {

    private static WeakReference<GameHouse3Room2Game> instance;

    public static GameHouse3Room2Game getInstance() {
        GameHouse3Room2Game game = null;
        if (instance == null) {
            game = null;
        } else {
            game = instance.get();
        }
        // This is null on the first call or once the old instance was collected; a new one then
        // replaces the cached reference.
        if (game == null) {
            game = new GameHouse3Room2Game();
            instance = new WeakReference<GameHouse3Room2Game>(game);
        }
        return game;
    }

    public GameHouse3Room2Game() {
        super();
    }

    @Override
    public String getAssetType() {
        return AssetInfo.TYPE;
    }

}
