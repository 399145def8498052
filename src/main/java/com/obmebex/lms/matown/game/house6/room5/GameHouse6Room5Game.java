/*
 * Gives house 6 room 5 its game object, typed by its own world and asset classes. getAssetType
 * points the base game at this room's asset package.
 */
package com.obmebex.lms.matown.game.house6.room5;

import com.obmebex.lms.matown.game.base.GameBaseGame;

import java.lang.ref.WeakReference;

public class GameHouse6Room5Game extends GameBaseGame<GameHouse6Room5World,GameHouse6Room5Asset>{
    private static WeakReference<GameHouse6Room5Game> instance;

    public static GameHouse6Room5Game getInstance(){

        // A cleared weak reference returns null, so a new game is built once nothing else holds
        // the old one.
        GameHouse6Room5Game game = instance == null ? null : instance.get();
        if (game == null) {
            game = new GameHouse6Room5Game();
            instance = new WeakReference<GameHouse6Room5Game>(game);
        }
        return game;
    }

    @Override
    public String getAssetType() {
        return AssetInfo.TYPE;
    }
}
