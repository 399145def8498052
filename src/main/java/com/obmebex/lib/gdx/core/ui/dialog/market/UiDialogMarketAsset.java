/*
 * Gives the dialog asset manager its layout entries by building a fresh market AssetInfo on every
 * call and returning its data array.
 */
package com.obmebex.lib.gdx.core.ui.dialog.market;

import com.obmebex.gdx.jade.JadeAssetInfo;
import com.obmebex.lib.gdx.core.dialog.DialogAsset;
import com.obmebex.lib.gdx.core.dialog.DialogGame;

/**
 * 推荐应用弹窗标准资源管理
 */
public class UiDialogMarketAsset extends DialogAsset {

    public UiDialogMarketAsset(DialogGame<?, ?> game) {
        super(game);
    }

    @Override
    public JadeAssetInfo[] getAssetInfos() {
        return new AssetInfo().data;
    }
}
