/*
 * Asset holder for this room that passes the game straight to the shared base asset constructor.
 */
package com.obmebex.lms.matown.game.house8.room5;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.matown.game.base.GameBaseAsset;

public class GameHouse8Room5Asset extends GameBaseAsset {

    public GameHouse8Room5Asset(JadeGame<?, ?> game) {
        super(game);
    }

}
