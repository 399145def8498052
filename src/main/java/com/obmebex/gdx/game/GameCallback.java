package com.obmebex.gdx.game;

/**
 * Both methods receive the game's namespace.
 */
public interface GameCallback {

	/**
	 * 开始活动
	 * 
	 * @param namespace
	 *            游戏命名空间
	 */
	public void onStart(String namespace);

	/**
	 * 完成活动
	 * 
	 * @param namespace
	 *            游戏命名空间
	 */
	public void onStop(String namespace);
}
