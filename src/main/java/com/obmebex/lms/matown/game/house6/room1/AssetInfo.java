/*
 * Holds the fixed type string that this room's game returns as its asset type.
 */
package com.obmebex.lms.matown.game.house6.room1;

import com.obmebex.gdx.jade.JadeAssetInfo;

// asset类型信息
public class AssetInfo extends JadeAssetInfo {

	public static String TYPE = "game.house6.room1";
}
