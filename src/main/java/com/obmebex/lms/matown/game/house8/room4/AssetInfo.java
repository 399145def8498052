/*
 * Declares the asset type key string that this room's game reports.
 */
package com.obmebex.lms.matown.game.house8.room4;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    public static String TYPE = "game.house8.room4";
}
