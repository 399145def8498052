/*
 * World type for house 7 room 2; the constructor only forwards the given asset to GameBaseWorld.
 */
package com.obmebex.lms.matown.game.house7.room2;

import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.matown.game.base.GameBaseWorld;

public class GameHouse7Room2World extends GameBaseWorld {
    public GameHouse7Room2World(JadeAsset jadeAsset) {
        super(jadeAsset);
    }
}
