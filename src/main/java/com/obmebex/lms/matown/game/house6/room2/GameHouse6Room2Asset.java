/*
 * Passes the game given to its constructor on to the base asset class, adding nothing else.
 */
package com.obmebex.lms.matown.game.house6.room2;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.matown.game.base.GameBaseAsset;

// 游戏asset放在这里
public class GameHouse6Room2Asset extends GameBaseAsset {

	public GameHouse6Room2Asset(JadeGame<?, ?> game) {
		super(game);
	}
}
