/*
 * Game base class that reports MatownConfig.GAME_ID as both its id and its name, and
 * MatownConfig.VERSION_NAME as its version.
 */
package com.obmebex.lms.matown;

import com.obmebex.lib.gdx.core.rad.RadGame;

/**
 * 父游戏
 *
 */
public abstract class BaseMatownGame<U extends BaseMatownWorld, V extends BaseMatownAsset> extends RadGame<U, V> {

	@Override
	public String getGameId() {

		return MatownConfig.GAME_ID;
	}

	@Override
	public String getGameName() {
		return MatownConfig.GAME_ID;
	}

	@Override
	public String getGameVersion() {
		return MatownConfig.VERSION_NAME;
	}
}
