/*
 * Asset holder for this room; its constructor only forwards the owning game to GameBaseAsset.
 */
package com.obmebex.lms.matown.game.house3.room5;

import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lms.matown.game.base.GameBaseAsset;

public class GameHouse3Room5Asset extends GameBaseAsset {

	public GameHouse3Room5Asset(JadeGame<?, ?> game) {
		super(game);
	}
}
