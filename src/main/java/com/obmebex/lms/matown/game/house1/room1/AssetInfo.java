/*
 * Supplies the asset-type string that GameHouse1Room1Game returns from getAssetType.
 */
package com.obmebex.lms.matown.game.house1.room1;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "game.house1.room1";

}
