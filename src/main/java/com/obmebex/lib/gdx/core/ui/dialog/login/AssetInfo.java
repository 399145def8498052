/*
 * Lists the login dialog's assets: the frame, confirm images in normal and hot states, and the
 * close image. The POSITION entries are read by UiDialogLoginWorld only for their coordinates when
 * placing the title, labels, fields and confirm button.
 */
package com.obmebex.lib.gdx.core.ui.dialog.login;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    /**
     * Returned by UiDialogLoginGame.getType.
     */
    public static String TYPE = "ui.dialog.login";

    public AssetInfo() {
        // Names must match the getEntity and getTextureRegion lookups in UiDialogLoginWorld.
        data = new JadeAssetInfo[] {
                // 面板
                new JadeAssetInfo("frame", "IMAGE", "", "600c", "400c"),
                // 确认按钮
                new JadeAssetInfo("confirm", "IMAGE", "", "", ""),
                new JadeAssetInfo("confirm_hot", "IMAGE", "", "", ""),
                // 确认按钮位置
                new JadeAssetInfo("pos_confirm", "POSITION", "", "600c", "587c"),
                // 关闭按钮
                new JadeAssetInfo("close", "IMAGE", "", "886c", "162c"),
                // 标题
                new JadeAssetInfo("label_title", "POSITION", "", "600c", "200c"),
                // id标题
                new JadeAssetInfo("label_id", "POSITION", "", "327", "300c"),
                // 密码标题
                new JadeAssetInfo("label_password", "POSITION", "", "327", "400c"),
                // id输入框
                new JadeAssetInfo("field_id", "POSITION", "", "500", "300c"),
                // 密码输入框
                new JadeAssetInfo("field_password", "POSITION", "", "500", "400c"),
        };
    }
}
