/*
 * Gives the dialog asset manager its layout entries by building a fresh parental AssetInfo on
 * every call and returning its data array.
 */
package com.obmebex.lib.gdx.core.ui.dialog.parental;

import com.obmebex.gdx.jade.JadeAssetInfo;
import com.obmebex.lib.gdx.core.dialog.DialogAsset;
import com.obmebex.lib.gdx.core.dialog.DialogGame;

/**
 * 家长验证标准资源管理
 */
public class UiDialogParentalAsset extends DialogAsset {

    public UiDialogParentalAsset(DialogGame<?, ?> game) {
        super(game);
    }

    @Override
    public JadeAssetInfo[] getAssetInfos() {
        return new AssetInfo().data;
    }
}
