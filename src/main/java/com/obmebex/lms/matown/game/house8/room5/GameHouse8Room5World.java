/*
 * World for this room that only hands the loaded asset on to the base world.
 */
package com.obmebex.lms.matown.game.house8.room5;

import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.lms.matown.game.base.GameBaseWorld;

public class GameHouse8Room5World extends GameBaseWorld {

	public GameHouse8Room5World(JadeAsset jadeAsset) {
		super(jadeAsset);
	}

}
