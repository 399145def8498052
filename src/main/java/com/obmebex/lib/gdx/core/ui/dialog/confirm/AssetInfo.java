/*
 * Declares the confirm dialog's default asset list: one "board" image entry, with empty path and
 * position fields.
 */
package com.obmebex.lib.gdx.core.ui.dialog.confirm;

import com.obmebex.gdx.jade.JadeAssetInfo;

/**
 * 提示框标准资源信息
 */
public class AssetInfo extends JadeAssetInfo {

    public static String TYPE = "ui.dialog.confirm";

    public AssetInfo() {
        data = new JadeAssetInfo[] {
            new JadeAssetInfo("board", "IMAGE", "", "", "")

        };
    }
}
