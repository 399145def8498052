/*
 * Passes the asset given to its constructor on to the base world class, adding nothing else.
 */
package com.obmebex.lms.matown.game.house6.room1;

import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.matown.game.base.GameBaseWorld;

// 游戏逻辑放在这里
public class GameHouse6Room1World extends GameBaseWorld {

	public GameHouse6Room1World(JadeAsset asset) {
		super(asset);
	}
}
