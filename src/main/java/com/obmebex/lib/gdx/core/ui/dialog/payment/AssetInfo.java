package com.obmebex.lib.gdx.core.ui.dialog.payment;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * Default payment dialog assets; the layouts for one and two products
 * are in AssetInfoOne and AssetInfoTwo.
 */
public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "ui.dialog.payment";

    public AssetInfo() {
        // Empty layout, used when no variant param is given or it matches neither "one" nor "two".
        data = new JadeAssetInfo[]{
        };
    }

}
