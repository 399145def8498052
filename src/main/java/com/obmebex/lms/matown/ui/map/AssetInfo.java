/*
 * Holds the type key "ui.map", which UiMapGame returns from getType.
 */
package com.obmebex.lms.matown.ui.map;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    public static String TYPE = "ui.map";
}
