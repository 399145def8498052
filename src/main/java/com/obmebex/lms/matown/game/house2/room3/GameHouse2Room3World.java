/*
 * World type argument for this room's game; its constructor only forwards the asset upward.
 */
package com.obmebex.lms.matown.game.house2.room3;

import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.matown.game.base.GameBaseWorld;

public class GameHouse2Room3World extends GameBaseWorld {

    public GameHouse2Room3World(JadeAsset asset) {
        super(asset);
    }
}
