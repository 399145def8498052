/*
 * Points asset loading at either external storage or an absolute directory, and derives the game's
 * resource folder paths. A static block installs a resolver keyed on ServerConfig.extraParams,
 * getAssetFileType picks the file type handed to the base class, and the constructor builds each
 * folder from getBasePath().
 */
package com.obmebex.lms.matown;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.obmebex.gdx.assets.AssetFileResolver;
import com.obmebex.gdx.game.GameEngine;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.lib.gdx.core.ServerConfig;
import com.obmebex.lib.gdx.core.rad.RadAsset;
import com.obmebex.lms.matown.handler.BgmManager;

/**
 * 游戏资源文件
 */
public class BaseMatownAsset extends RadAsset {

	/**
	 * 场景资源文件夹
	 */
	public final String sceneDir;

	/**
	 * 基础游戏资源文件夹
	 */
	public final String baseGameDir;

	/**
	 * 词汇图片
	 */
	public final String graphicsDir;

	/**
	 * 词汇笔顺
	 */
	public final String strokesDir;

	/**
	 * 游戏文件
	 */
	public final String gameDir;

	static {
		// Runs once when the class loads. When a directory is set, a slash is added only if it is
		// missing, so "/data/res" and "/data/res/" both resolve "a.png" to "/data/res/a.png".
		AssetFileResolver.setResolver(new FileHandleResolver() {

			@Override
			public FileHandle resolve(String fileName) {
				return ServerConfig.extraParams.isEmpty() ? Gdx.files.external(fileName) : Gdx.files.absolute(ServerConfig.extraParams + (ServerConfig.extraParams.endsWith("/") ? "" : "/") + fileName);
			}
		});
	}

	public static Files.FileType getAssetFileType() {
		// Returns Local when extraParams is empty and External when a directory is set.
		return ServerConfig.extraParams.isEmpty() ? Files.FileType.Local : Files.FileType.External;
	}

	public BaseMatownAsset(JadeGame<?, ?> game) {

		super(game, getAssetFileType());

		BgmManager.getInstance().setAssetManager(GameEngine.getInstance().getAssetManager());

		sceneDir = getBasePath() + "/scene";
		baseGameDir = getBasePath() + "/game/base";

		graphicsDir = getBasePath() + "/word/graphics";
		strokesDir = getBasePath() + "/word/strokes";

		gameDir = getBasePath() + "/game";
	}
}
