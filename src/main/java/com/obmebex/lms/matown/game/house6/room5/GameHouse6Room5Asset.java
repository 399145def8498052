/*
 * Asset type for house 6 room 5; the constructor only passes the owning game to GameBaseAsset.
 */
package com.obmebex.lms.matown.game.house6.room5;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.matown.game.base.GameBaseAsset;

public class GameHouse6Room5Asset extends GameBaseAsset{
    public GameHouse6Room5Asset(JadeGame<?, ?> game) {
        super(game);
    }
}
