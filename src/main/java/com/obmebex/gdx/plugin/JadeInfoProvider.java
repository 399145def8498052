package com.obmebex.gdx.plugin;

import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeAssetInfo;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.jade.JadeItem;
import com.obmebex.gdx.jade.JadeItemInfo;
import com.obmebex.gdx.jade.JadeWorld;

/** Jade信息提供者 */
public interface JadeInfoProvider {

	/** 获取Jade游戏 */
        JadeGame getGame(String gameName);

        /** 获取Jade场景 */
        JadeWorld getWorld(JadeGame jadeGame);

	/** 获取Jade资源 */
        JadeAsset getAsset(JadeGame jadeGame);

	/** 获取Jade配置 */
        JadeItem getItem(JadeGame jadeGame);

	/** 获取游戏资源信息 */
        JadeAssetInfo[] getAssetInfos(JadeGame jadeGame);
	/** 获取游戏与关卡配置 */
        JadeItemInfo[] getItemInfos(JadeGame jadeGame);
	
}
