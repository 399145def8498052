/*
 * Passes the asset given to its constructor on to the base world class, adding nothing else.
 */
package com.obmebex.lms.matown.game.house5.room2;

import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.matown.game.base.GameBaseWorld;

// 游戏逻辑放在这里
public class GameHouse5Room2World extends GameBaseWorld {

	public GameHouse5Room2World(JadeAsset asset) {
		super(asset);
	}
}
