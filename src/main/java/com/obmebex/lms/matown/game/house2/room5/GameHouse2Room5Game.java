/*
 * Binds this room's world and asset classes to GameBaseGame and reports the package's type string.
 * Callers share one instance, which is held only weakly between calls.
 */
package com.obmebex.lms.matown.game.house2.room5;

import com.obmebex.lms.matown.game.base.GameBaseGame;

import java.lang.ref.WeakReference;

public class GameHouse2Room5Game extends GameBaseGame<GameHouse2Room5World, GameHouse2Room5Asset> {

    private static WeakReference<GameHouse2Room5Game> instance;

    public static GameHouse2Room5Game getInstance() {
        GameHouse2Room5Game game = null;
        if (instance == null) {
            game = null;
        } else {
            game = instance.get();
        }
        // This is null on the first call or once the old instance was collected; a new one then
        // replaces the cached reference.
        if (game == null) {
            game = new GameHouse2Room5Game();
            instance = new WeakReference<GameHouse2Room5Game>(game);
        }
        return game;
    }

    public GameHouse2Room5Game() {
        super();
    }

    @Override
    public String getAssetType() {
        return AssetInfo.TYPE;
    }

}
