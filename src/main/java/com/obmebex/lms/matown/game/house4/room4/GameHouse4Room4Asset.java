/*
 * Asset holder for this room; its constructor only forwards the owning game to GameBaseAsset.
 */
package com.obmebex.lms.matown.game.house4.room4;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.matown.game.base.GameBaseAsset;

public class GameHouse4Room4Asset extends GameBaseAsset {

	public GameHouse4Room4Asset(JadeGame<?, ?> game) {
		super(game);
	}
}
