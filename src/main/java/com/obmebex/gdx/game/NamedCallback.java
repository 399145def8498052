/*
 * Pairs a game namespace name with the GameCallback to notify for it.
 */
package com.obmebex.gdx.game;

/**
 * 包装游戏命名空间的回调工具。
 */
public class NamedCallback {

	public String name;

	public GameCallback callback;

	public NamedCallback(String name, GameCallback callback) {
		this.name = name;
		this.callback = callback;
	}
}
