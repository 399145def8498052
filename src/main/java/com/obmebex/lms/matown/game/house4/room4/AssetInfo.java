package com.obmebex.lms.matown.game.house4.room4;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * 游戏资源配置
 */
public class AssetInfo extends JadeAssetInfo {

	/** 游戏类型 */
	public static String TYPE = "game.house4.room4";

}
