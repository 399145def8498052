/*
 * World for this room; its constructor hands the given asset unchanged to GameBaseWorld.
 */
package com.obmebex.lms.matown.game.house5.room1;

import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.matown.game.base.GameBaseWorld;

/**
 * 游戏世界
 */
public class GameHouse5Room1World extends GameBaseWorld {

	public GameHouse5Room1World(JadeAsset asset) {
		super(asset);
	}
}
