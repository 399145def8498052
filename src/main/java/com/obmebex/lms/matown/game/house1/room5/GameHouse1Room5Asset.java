/*
 * Passes the owning game straight to GameBaseAsset and adds no behaviour of its own.
 */
package com.obmebex.lms.matown.game.house1.room5;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.matown.game.base.GameBaseAsset;

public class GameHouse1Room5Asset extends GameBaseAsset {

    public GameHouse1Room5Asset(JadeGame<?, ?> game) {
        super(game);
    }

}
