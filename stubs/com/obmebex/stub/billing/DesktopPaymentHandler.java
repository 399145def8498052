/*
 * Stand-in on the desktop for the Android payment bridge (com.obmebex.lib.gdx.android.bridge.PaymentHandler),
 * which hands purchases to the Android payment library and the Alipay/WeChat apps. DesktopLauncher registers it
 * as the game's LogPlugin (buy: recordEvent, restore: logMessage). It never takes money: every purchase is
 * answered unpaid and every restore finds nothing, through the toast and the event bus the Android bridge
 * reports its results with. Nothing here can mark a product paid.
 */
package com.obmebex.stub.billing;

import com.obmebex.gdx.event.object.ActionCompleteEvent;
import com.obmebex.gdx.event.object.ActionStartEvent;
import com.obmebex.gdx.plugin.PluginRegistry;
import com.obmebex.lib.gdx.android.ResourceStrings;
import com.obmebex.lib.gdx.android.bridge.BasePaymentHandler;

public class DesktopPaymentHandler extends BasePaymentHandler {

    /** The payment library's text for a payment that did not go through (payment_error_payment). */
    public static final String UNPAID_MESSAGE = "支付失败";

    @Override
    public void recordEvent(String moduleId, String productId, boolean useCoin) {
        showToast(UNPAID_MESSAGE);
        PluginRegistry.eventBus.post(new ActionCompleteEvent(new Exception(UNPAID_MESSAGE)));
    }

    @Override
    public void logMessage(String... modules) {
        showToast(ResourceStrings.getInstance().getString(13004));
        PluginRegistry.eventBus.post(new ActionStartEvent());
    }
}
