/*
 * A world for dialog content that keeps its asset and owning game as dialog types, which getGame
 * and getAsset then return. The shorter constructors fall back to the game's asset and the
 * configured design size.
 */
package com.obmebex.lib.gdx.core.dialog;

import com.obmebex.gdx.config.GdxConfig;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.jade.JadeWorld;

/**
 * 弹窗的世界
 */
public abstract class DialogWorld extends JadeWorld {

	protected DialogAsset dialogAsset;
	protected DialogGame<?, ?> dialogGame;

	@Override
	public JadeGame getGame() {
		return getDialogGame();
	}

	@Override
	public JadeAsset getAsset() {
		return getDialogAsset();
	}

	/**
	 * 创建场景
	 *
	 * @param game 游戏
	 */
	public DialogWorld(DialogGame<?, ?> game) {
		this(game.getAsset());
	}

	/**
	 * 创建场景
	 *
	 * @param asset 资源
	 */
	public DialogWorld(JadeAsset asset) {
		this(asset, GdxConfig.designWidth, GdxConfig.designHeight);
	}

	public DialogWorld(JadeAsset asset, int worldWidth, int worldHeight) {
		super(asset, worldWidth, worldHeight);
		// The asset must be a DialogAsset whose game is a DialogGame, or these casts throw
		// ClassCastException.
		dialogAsset = (DialogAsset) asset;
		dialogGame = (DialogGame<?, ?>) asset.getGame();
	}

	/**
	 * @return 弹窗对象
	 */
	public DialogGame<?, ?> getDialogGame() {
		return dialogGame;
	}

	/**
	 * @return 弹窗的资源
	 */
	public DialogAsset getDialogAsset() {
		return dialogAsset;
	}

}
