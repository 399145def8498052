/*
 * Names the asset package for house 6 room 5, which GameHouse6Room5Game returns from getAssetType.
 */
package com.obmebex.lms.matown.game.house6.room5;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    /** 资源包名 */
    public static String TYPE = "game.house6.room5";

}
