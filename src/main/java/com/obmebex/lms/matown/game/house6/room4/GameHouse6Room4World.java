/*
 * World type for house 6 room 4; the constructor only forwards the given asset to GameBaseWorld.
 */
package com.obmebex.lms.matown.game.house6.room4;

import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.matown.game.base.GameBaseWorld;

public class GameHouse6Room4World extends GameBaseWorld{
    public GameHouse6Room4World(JadeAsset jadeAsset) {
        super(jadeAsset);
    }
}
