/*
 * Declares the contact dialog's default asset list: a "frame" image and a "cancel" button, with
 * empty path and position fields.
 */
package com.obmebex.lib.gdx.core.ui.dialog.contact;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * 通讯录标准资源信息
 */
public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "ui.dialog.contact";

    public AssetInfo() {
        data = new JadeAssetInfo[] {
            new JadeAssetInfo("frame", "IMAGE", "", "", ""),
            new JadeAssetInfo("cancel", "BUTTON", "", "", "")
        };
    }
}
