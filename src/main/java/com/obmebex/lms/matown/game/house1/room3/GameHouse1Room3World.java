/*
 * Passes the given asset straight to GameBaseWorld and adds no behaviour of its own.
 */
package com.obmebex.lms.matown.game.house1.room3;

import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.matown.game.base.GameBaseWorld;

public class GameHouse1Room3World extends GameBaseWorld {

    public GameHouse1Room3World(JadeAsset asset) {
        super(asset);
    }

}
