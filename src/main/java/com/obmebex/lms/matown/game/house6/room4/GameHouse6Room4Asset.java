/*
 * Asset type for house 6 room 4; the constructor only passes the owning game to GameBaseAsset.
 */
package com.obmebex.lms.matown.game.house6.room4;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.matown.game.base.GameBaseAsset;

public class GameHouse6Room4Asset extends GameBaseAsset{
    public GameHouse6Room4Asset(JadeGame<?, ?> game) {
        super(game);
    }
}
