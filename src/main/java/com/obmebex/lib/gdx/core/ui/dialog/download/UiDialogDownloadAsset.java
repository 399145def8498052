/*
 * Gives DialogAsset, with Local file storage, the download dialog's asset list: the entries from
 * AssetInfo plus one extra font entry made from UiDialogDownloadWorld's font config and loadingId.
 */
package com.obmebex.lib.gdx.core.ui.dialog.download;

import com.badlogic.gdx.Files;
import com.obmebex.gdx.jade.FontInfoFactory;
import com.obmebex.gdx.jade.JadeAssetInfo;
import com.obmebex.lib.gdx.core.dialog.DialogAsset;
import com.obmebex.lib.gdx.core.dialog.DialogGame;

public class UiDialogDownloadAsset extends DialogAsset {


    public UiDialogDownloadAsset(DialogGame<?, ?> game) {
        super(game, Files.FileType.Local);
    }

    /**
     * 返回游戏的图片信息
     */
    @Override
    public JadeAssetInfo[] getAssetInfos() {
        // A new AssetInfo is built on each call, so callers get a fresh array.
        return new AssetInfo().data;
    }

    /**
     * 额外加载的字体资源
     */
    @Override
    public JadeAssetInfo[] getExtraAssetInfos() {
        return new JadeAssetInfo[]{
                FontInfoFactory.create(UiDialogDownloadWorld.font, UiDialogDownloadWorld.loadingId)
        };
    }
}
