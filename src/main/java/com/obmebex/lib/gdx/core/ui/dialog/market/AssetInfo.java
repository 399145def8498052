/*
 * Lists the layout entries of the recommended-apps dialog: the frame image, the cancel button, and
 * a position marker for the first line of the app list.
 */
package com.obmebex.lib.gdx.core.ui.dialog.market;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * 推荐应用弹窗标准资源信息
 */
public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "ui.dialog.market";

    public AssetInfo() {
        data = new JadeAssetInfo[] {
            new JadeAssetInfo("frame", "IMAGE", "", "600c", "400c"),
            new JadeAssetInfo("cancel", "BUTTON", "", "955c", "190c"),
            new JadeAssetInfo("list", "POSITION", "", "600c", "300c")
        };
    }
}
