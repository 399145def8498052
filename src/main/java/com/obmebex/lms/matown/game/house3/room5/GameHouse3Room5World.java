/*
 * World for this room; its constructor hands the given asset unchanged to GameBaseWorld.
 */
package com.obmebex.lms.matown.game.house3.room5;

import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.matown.game.base.GameBaseWorld;

/**
 * 游戏世界
 */
public class GameHouse3Room5World extends GameBaseWorld {

	public GameHouse3Room5World(JadeAsset asset) {
		super(asset);
	}
}
