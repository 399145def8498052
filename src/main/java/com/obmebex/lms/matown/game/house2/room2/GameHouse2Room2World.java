/*
 * Passes the given asset straight to GameBaseWorld and adds no behaviour of its own.
 */
package com.obmebex.lms.matown.game.house2.room2;

import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.matown.game.base.GameBaseWorld;

public class GameHouse2Room2World extends GameBaseWorld {

    public GameHouse2Room2World(JadeAsset asset) {
        super(asset);
    }

}
