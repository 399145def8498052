/*
 * Callback receiving a finished game and its result, which may be null.
 */
package com.obmebex.gdx.game;

public interface ResultListener {
	void onResult(ModularGame game, Object result);
}
