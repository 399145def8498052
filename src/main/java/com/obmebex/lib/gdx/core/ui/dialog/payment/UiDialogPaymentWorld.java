/*
 * Lays out the purchase dialog from the static.txt atlas under the asset path. Entries are found
 * by the layout names product, switch and buy, with the suffixes _left and _right in the
 * two-product variant. The game comes from DialogWorld's dialogGame once super has run, so this
 * world must only be built for a UiDialogPaymentGame. Each product's discount switch is read when
 * its buy button is clicked, and buy closes the dialog before passing the purchase on.
 */
package com.obmebex.lib.gdx.core.ui.dialog.payment;

import com.badlogic.gdx.graphics.Color;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.plugin.LogPlugin;
import com.obmebex.gdx.plugin.ServiceLocator;
import com.obmebex.gdx.text.TextEntity;
import com.obmebex.gdx.touch.click.ClickListener;
import com.obmebex.gdx.widget.ButtonEntity;
import com.obmebex.lib.gdx.core.CoreFonts;
import com.obmebex.lib.gdx.core.dialog.DialogWorld;
import com.obmebex.lib.gdx.core.ui.dialog.payment.entity.DiscountSwitchEntity;

/**
 * 购买弹窗场景: 一个商品 (variant "one") 或左右两个商品 (variant "two"), 每个商品有购买按钮、价格和金币抵扣开关。
 * 购买按钮把模块、商品和是否用金币抵扣交给支付插件 ({@link LogPlugin#recordEvent}), 然后关闭弹窗。
 */
public class UiDialogPaymentWorld extends DialogWorld {

    public static final float PRESS_SCALE = 0.85f;
    public static final float PRESS_DURATION = 0.2f;

    private UiDialogPaymentGame game;

    public UiDialogPaymentWorld(JadeAsset asset) {
        super(asset);
        // Throws ClassCastException if the dialog game is not a UiDialogPaymentGame.
        game = (UiDialogPaymentGame) dialogGame;
    }

    @Override
    public void init() {
        super.init();

        loadSound("click");

        // The board is created from the atlas and centred on the world; z order -1 keeps it behind
        // the layout entities.
        SpriteEntity board = new SpriteEntity(asset.getRegion(asset.getPath() + "/static.txt", "board"));
        board.setCenter(getWidth() / 2, getHeight() / 2);
        board.setZOrder(-1);
        addEntity(board);

        String[] products = game.getProducts();
        // Any variant other than VARIANT_TWO shows a single product, so products needs at least
        // one id, and two for VARIANT_TWO.
        if (UiDialogPaymentGame.VARIANT_TWO.equals(game.getVariant())) {
            addProduct(products[0], "_left");
            addProduct(products[1], "_right");
        } else {
            addProduct(products[0], "");
        }

        // The cancel image is replaced by a button with the same name, so later lookups of cancel
        // find the button.
        ButtonEntity cancelButton = new ButtonEntity((SpriteEntity) findEntity("cancel"));
        removeEntity(findEntity("cancel"));
        cancelButton.setName("cancel");
        addEntity(cancelButton);
        cancelButton.setPressScaleCallback(PRESS_SCALE, PRESS_DURATION, new Runnable() {
            @Override
            public void run() {
                playSound("click");
            }
        });
        cancelButton.setClickListener(new ClickListener() {
            @Override
            public void onClick(Entity entity) {
                game.close();
            }
        });
    }

    /**
     * 加入一个商品的图片、名称、金币开关和购买按钮
     *
     * @param side 布局名的后缀, 单个商品为空
     */
    private void addProduct(final String productId, String side) {
        Entity productPosition = getEntity("product" + side);
        SpriteEntity productImage = new SpriteEntity(asset.getRegion(asset.getPath() + "/static.txt", "product"));
        productImage.setCenter(productPosition.getX(), productPosition.getY());
        addEntity(productImage);
        // The product id itself is shown as the name, over the product image at z order 100.
        TextEntity productName = new TextEntity(productId, 36, Color.WHITE, CoreFonts.fontCenturyGothic);
        productName.setCenter(productPosition.getX(), productPosition.getY());
        productName.setZOrder(100);
        addEntity(productName);

        Entity switchPosition = getEntity("switch" + side);
        // updateSprite is overridden to play the click sound.
        final DiscountSwitchEntity discountSwitch = new DiscountSwitchEntity(asset.getRegion(asset.getPath() + "/static.txt", "switch_close"), asset.getRegion(asset.getPath() + "/static.txt", "switch_open")) {
            @Override
            public void updateSprite() {
                playSound("click");
            }
        };
        discountSwitch.setCenter(switchPosition.getX(), switchPosition.getY());
        addEntity(discountSwitch);

        // Unlike cancel, the buy entry must already be a ButtonEntity in the layout, so it is cast
        // rather than rebuilt.
        ButtonEntity buyButton = (ButtonEntity) findEntity("buy" + side);
        buyButton.setPressScaleCallback(PRESS_SCALE, PRESS_DURATION, new Runnable() {
            @Override
            public void run() {
                playSound("click");
            }
        });
        buyButton.setClickListener(new ClickListener() {
            @Override
            public void onClick(Entity entity) {
                // The switch is read at click time, so its last toggle before the click decides
                // useCoin.
                buy(productId, discountSwitch.isEnable());
            }
        });
    }

    /**
     * 交给支付插件购买, 关闭弹窗
     */
    public void buy(String productId, boolean useCoin) {
        // Closes first, then passes the game's purchase module id, the product id and useCoin to
        // recordEvent.
        game.close();
        ServiceLocator.get(LogPlugin.class).recordEvent(game.getPurchaseModuleId(), productId, useCoin);
    }
}
