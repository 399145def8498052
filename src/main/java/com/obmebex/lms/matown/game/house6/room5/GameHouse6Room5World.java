/*
 * World type for house 6 room 5; the constructor only forwards the given asset to GameBaseWorld.
 */
package com.obmebex.lms.matown.game.house6.room5;

import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.matown.game.base.GameBaseWorld;

public class GameHouse6Room5World extends GameBaseWorld{
    public GameHouse6Room5World(JadeAsset jadeAsset) {
        super(jadeAsset);
    }
}
