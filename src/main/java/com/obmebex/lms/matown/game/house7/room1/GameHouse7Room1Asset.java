/*
 * Asset type for house 7 room 1; the constructor only passes the owning game to GameBaseAsset.
 */
package com.obmebex.lms.matown.game.house7.room1;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.matown.game.base.GameBaseAsset;

public class GameHouse7Room1Asset extends GameBaseAsset {
    public GameHouse7Room1Asset(JadeGame<?, ?> game) {
        super(game);
    }
}
