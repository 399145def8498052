/*
 * Chooses the payment layout from the game's first parameter. "one" gives AssetInfoOne's entries,
 * "two" gives AssetInfoTwo's, and any other value or an empty parameter list gives the empty array
 * of the payment AssetInfo.
 */
package com.obmebex.lib.gdx.core.ui.dialog.payment;

import com.obmebex.gdx.jade.JadeAssetInfo;
import com.obmebex.lib.gdx.core.dialog.DialogAsset;
import com.obmebex.lib.gdx.core.dialog.DialogGame;

public class UiDialogPaymentAsset extends DialogAsset {

    public UiDialogPaymentAsset(DialogGame<?, ?> game) {
        super(game);
    }

    @Override
    public JadeAssetInfo[] getAssetInfos() {
        // Only the first parameter is read. getParams must return an array and its first element
        // must not be null, since both are dereferenced directly.
        if (getGame().getParams().length > 0) {
            String variant = getGame().getParams()[0];
            if (variant.equals(UiDialogPaymentGame.VARIANT_ONE))
                return (new AssetInfoOne()).data;
            else if (variant.equals(UiDialogPaymentGame.VARIANT_TWO))
                return (new AssetInfoTwo()).data;
            else
                return (new AssetInfo()).data;
        }
        JadeAssetInfo assetInfo = new AssetInfo();
        return assetInfo.data;
    }

}
