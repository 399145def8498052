/*
 * Lays out the payment dialog for two products side by side. Product, buy, price, switch, usage
 * images, usage texts and discount each appear once with a _left suffix and once with a _right
 * suffix. cancel, the promotion entries, img_total_two and txt_total are shared. The ribbon,
 * banner, banner size and stamp size carry the same values as in AssetInfoOne, while the stamp and
 * cancel positions differ.
 */
package com.obmebex.lib.gdx.core.ui.dialog.payment;

import com.obmebex.gdx.jade.JadeAssetInfo;

public class AssetInfoTwo extends JadeAssetInfo {

    /**
     * Shared with AssetInfoOne and the payment AssetInfo, so the type id does not depend on the
     * chosen layout.
     */
    public static String TYPE = "ui.dialog.payment";

    public AssetInfoTwo() {
        // Every left/right pair except product shares its y value and differs only in x. For
        // example, buy_left and buy_right both use 479c, while product_left uses 370c and
        // product_right 371c.
        data = new JadeAssetInfo[]{
                new JadeAssetInfo("product_left", "POSITION", "", "346c", "370c"),
                new JadeAssetInfo("buy_left", "BUTTON", "locale.txt/buy", "410c", "479c"),
                new JadeAssetInfo("price_left", "IMAGE", "price.png", "483.5c", "439c"),
                new JadeAssetInfo("product_right", "POSITION", "", "847c", "371c"),
                new JadeAssetInfo("buy_right", "BUTTON", "locale.txt/buy", "911c", "479c"),
                new JadeAssetInfo("price_right", "IMAGE", "price.png", "984.5c", "439c"),
                new JadeAssetInfo("cancel", "IMAGE", "cancel.png", "1100c", "157c"),
                new JadeAssetInfo("promotion_ribbon", "POSITION", "", "600", "400"),
                new JadeAssetInfo("promotion_banner", "POSITION", "", "600c", "0"),
                new JadeAssetInfo("promotion_banner_size", "POSITION", "", "!1105", "!139"),
                new JadeAssetInfo("promotion_stamp", "POSITION", "", "101.5c", "611c"),
                new JadeAssetInfo("promotion_stamp_size", "POSITION", "", "!181", "!180"),
                new JadeAssetInfo("switch_left", "POSITION", "", "365c", "578c"),
                new JadeAssetInfo("switch_right", "POSITION", "", "1050c", "578c"),
                new JadeAssetInfo("img_max_use_left", "POSITION", "", "446c", "521c"),
                new JadeAssetInfo("img_max_use_right", "POSITION", "", "947c", "521c"),
                new JadeAssetInfo("img_current_use_left", "POSITION", "", "223c", "578c"),
                new JadeAssetInfo("img_current_use_right", "POSITION", "", "909c", "578c"),
                new JadeAssetInfo("img_total_two", "POSITION", "", "600c", "599c"),
                new JadeAssetInfo("txt_max_use_left", "POSITION", "", "489c", "521c"),
                new JadeAssetInfo("txt_max_use_right", "POSITION", "", "990c", "521c"),
                new JadeAssetInfo("txt_current_use_left", "POSITION", "", "251c", "579c"),
                new JadeAssetInfo("txt_current_use_right", "POSITION", "", "937c", "579c"),
                new JadeAssetInfo("txt_total", "POSITION", "", "650c", "601c"),
                new JadeAssetInfo("pos_discount_left", "POSITION", "", "188", "598"),
                new JadeAssetInfo("pos_discount_right", "POSITION", "", "874", "598"),
        };
    }

}
