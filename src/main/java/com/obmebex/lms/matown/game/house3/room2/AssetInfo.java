/*
 * Names this room package's asset type, which the game's getAssetType override returns.
 */
package com.obmebex.lms.matown.game.house3.room2;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    /** 所在包的类型 */
    public static String TYPE = "game.house3.room2";

    public AssetInfo() {
        super();
    }
}
