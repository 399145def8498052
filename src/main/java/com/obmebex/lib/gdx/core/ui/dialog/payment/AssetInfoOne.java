/*
 * Lays out the payment dialog for a single product: a product position with its buy button, price
 * image and cancel image, plus named positions for promotion art, a switch, usage images and
 * texts, a total and a discount. Of the 17 entries, 14 are POSITION entries with an empty file
 * field. buy refers to "locale.txt/buy", while price and cancel name png files.
 */
package com.obmebex.lib.gdx.core.ui.dialog.payment;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfoOne extends JadeAssetInfo {

    /**
     * This is the same type id as the payment AssetInfo and AssetInfoTwo, so UiDialogPaymentGame's
     * getTypeId holds for every layout.
     */
    public static String TYPE = "ui.dialog.payment";

    public AssetInfoOne() {
        data = new JadeAssetInfo[]{
                new JadeAssetInfo("product", "POSITION", "", "600c", "370c"),
                new JadeAssetInfo("buy", "BUTTON", "locale.txt/buy", "680c", "510.5c"),
                new JadeAssetInfo("price", "IMAGE", "price.png", "756c", "470.5c"),
                new JadeAssetInfo("cancel", "IMAGE", "cancel.png", "962.5c", "93.5c"),
                new JadeAssetInfo("promotion_ribbon", "POSITION", "", "600", "400"),
                new JadeAssetInfo("promotion_banner", "POSITION", "", "600c", "0"),
                new JadeAssetInfo("promotion_banner_size", "POSITION", "", "!1105", "!139"),
                new JadeAssetInfo("promotion_stamp", "POSITION", "", "290.5c", "666c"),
                new JadeAssetInfo("promotion_stamp_size", "POSITION", "", "!181", "!180"),
                new JadeAssetInfo("switch", "POSITION", "", "864c", "633c"),
                new JadeAssetInfo("img_max_use", "POSITION", "", "688c", "570c"),
                new JadeAssetInfo("img_current_use", "POSITION", "", "701c", "633c"),
                new JadeAssetInfo("img_total_one", "POSITION", "", "431c", "633c"),
                new JadeAssetInfo("txt_max_use", "POSITION", "", "731c", "570c"),
                new JadeAssetInfo("txt_current_use", "POSITION", "", "734c", "634c"),
                new JadeAssetInfo("txt_total", "POSITION", "", "464c", "634c"),
                new JadeAssetInfo("pos_discount", "POSITION", "", "659", "656"),
        };
    }

}
