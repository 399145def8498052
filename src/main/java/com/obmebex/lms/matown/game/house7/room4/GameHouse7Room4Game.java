/*
 * Gives house 7 room 4 its game object, typed by its own world and asset classes. getAssetType
 * points the base game at this room's asset package.
 */
package com.obmebex.lms.matown.game.house7.room4;

import com.obmebex.lms.matown.game.base.GameBaseGame;

import java.lang.ref.WeakReference;

public class GameHouse7Room4Game extends GameBaseGame<GameHouse7Room4World, GameHouse7Room4Asset> {
    private static WeakReference<GameHouse7Room4Game> instance;

    public static GameHouse7Room4Game getInstance() {

        // A cleared weak reference returns null, so a new game is built once nothing else holds
        // the old one.
        GameHouse7Room4Game game = instance == null ? null : instance.get();
        if (game == null) {
            game = new GameHouse7Room4Game();
            instance = new WeakReference<GameHouse7Room4Game>(game);
        }
        return game;
    }

    @Override
    public String getAssetType() {
        return AssetInfo.TYPE;
    }
}
