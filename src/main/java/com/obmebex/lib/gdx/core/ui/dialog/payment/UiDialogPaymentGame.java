/*
 * Provides the payment dialog as a shared instance that is created lazily and held only weakly. It
 * stores what the dialog needs: the layout variant, the id of the module whose products are
 * bought, and the product ids. setVariant(String[]) keeps the first element as the variant and
 * passes the whole array to setLaunchArgs.
 */
package com.obmebex.lib.gdx.core.ui.dialog.payment;

import com.obmebex.lib.gdx.core.dialog.DialogGame;

import java.lang.ref.WeakReference;

public class UiDialogPaymentGame extends DialogGame<UiDialogPaymentWorld, UiDialogPaymentAsset> {

    public static final String VARIANT_ONE = "one";
    public static final String VARIANT_TWO = "two";

    private static WeakReference<UiDialogPaymentGame> instance;

    /**
     * Uses the same weak-reference scheme as the pause dialog. Once the old game is collected, a
     * new one is built, and every value set through the setters is lost with it.
     */
    public static UiDialogPaymentGame getInstance() {
        UiDialogPaymentGame game = null;
        if (instance == null) {
            game = null;
        } else {
            game = instance.get();
        }
        if (game == null) {
            game = new UiDialogPaymentGame();
            instance = new WeakReference<UiDialogPaymentGame>(game);
        }
        return game;
    }

    @Override
    public String getTypeId() {
        return AssetInfo.TYPE;
    }

    @Override
    public String getModuleId() {
        return "core";
    }

    @Override
    public UiDialogPaymentWorld createWorld() {
        // Unlike the pause dialog, this world is built from the asset field rather than from the
        // game.
        return new UiDialogPaymentWorld(this.asset);
    }

    @Override
    public UiDialogPaymentAsset createAsset() {
        return new UiDialogPaymentAsset(this);
    }

    private String variant;

    public String getVariant() {
        return variant;
    }

    public void setVariant(String variant) {
        this.variant = variant;
    }

    /**
     * The layout variant reaches the asset as the game's first parameter.
     */
    public void setVariant(String[] params) {
        // params must hold at least one element, or this throws ArrayIndexOutOfBoundsException
        // before the launch args are set.
        setVariant(params[0]);
        setLaunchArgs(params);
    }

    private String purchaseModuleId;

    /**
     * The module whose products are bought; getModuleId stays the dialog's own module "core".
     */
    public void setModuleId(String moduleId) {
        this.purchaseModuleId = moduleId;
    }

    public String getPurchaseModuleId() {
        return purchaseModuleId;
    }

    private String[]  products;

    public String[] getProducts() {
        return products;
    }

    /**
     * The varargs array is stored as given, with no copy, so later changes to a passed-in array
     * show through getProducts.
     */
    public void setProducts(String... products) {
        this.products = products;
    }
}
