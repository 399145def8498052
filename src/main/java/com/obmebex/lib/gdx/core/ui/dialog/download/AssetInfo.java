/*
 * Lists the download dialog's assets as JadeAssetInfo entries: a name, a kind of IMAGE, POSITION
 * or BUTTON, a third string that is empty or a path under locale.txt, and two coordinate strings.
 */
package com.obmebex.lib.gdx.core.ui.dialog.download;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfo extends JadeAssetInfo {
    /**
     * Returned by UiDialogDownloadGame.getType.
     */
    public static String TYPE = "ui.dialog.download";

    public AssetInfo() {
        // Names here must match the getEntity calls in UiDialogDownloadWorld.
        data = new JadeAssetInfo[] {
                // 面板
                new JadeAssetInfo("board", "IMAGE", "", "600c", "400c"),
                // 加载
                new JadeAssetInfo("loading", "IMAGE", "locale.txt/loading", "594c", "216c"),
                // 等待字
                new JadeAssetInfo("waiting", "IMAGE", "locale.txt/waiting", "572c", "279c"),
                // 进度条容器
                new JadeAssetInfo("progress_container", "IMAGE", "", "", ""),
                // 进度条
                new JadeAssetInfo("progress_bar", "IMAGE", "", "", ""),
                // 进度条位置
                new JadeAssetInfo("progress_position", "POSITION", "", "593c", "401c"),
                // 取消按钮
                new JadeAssetInfo("button_cancel", "BUTTON", "locale.txt/button_cancel", "597c", "560c"),
        };
    }
}
