/*
 * World type argument for this room's game; its constructor only forwards the asset upward.
 */
package com.obmebex.lms.matown.game.house3.room4;

import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.matown.game.base.GameBaseWorld;

public class GameHouse3Room4World extends GameBaseWorld {

    public GameHouse3Room4World(JadeAsset asset) {
        super(asset);
    }
}
