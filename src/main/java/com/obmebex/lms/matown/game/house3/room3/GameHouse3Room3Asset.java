/*
 * Asset type argument for this room's game; its constructor only forwards the game upward.
 */
package com.obmebex.lms.matown.game.house3.room3;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.matown.game.base.GameBaseAsset;

public class GameHouse3Room3Asset extends GameBaseAsset {

    public GameHouse3Room3Asset(JadeGame<?, ?> game) {
        super(game);
    }
}
