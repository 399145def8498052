/*
 * Base for payment bridges: it holds a string config map that subclasses read, a pay method that
 * does nothing, and helpers that pass toast and loading-dismiss requests to the ServiceLocator
 * notifier. The public constants are the config keys; PaymentHandler reads WECHAT_APP_ID_KEY. The
 * class is abstract and leaves the LogPlugin methods to its subclasses.
 */
package com.obmebex.lib.gdx.android.bridge;

import com.obmebex.gdx.module.GameModule;
import com.obmebex.gdx.plugin.LogPlugin;
import com.obmebex.gdx.plugin.ServiceLocator;

import java.util.HashMap;

public abstract class BasePaymentHandler implements LogPlugin {
    public static final String PAYMENT_APP_ID_KEY = "payment.app.id";
    public static final String CALLBACK_ACTION_KEY = "callback.action";
    public static final String WECHAT_APP_ID_KEY = "wechat.app.id";
    public static final String GOOGLE_APP_KEY_KEY = "google.app.key";
    public static final String VERIFY_URL_KEY = "verify.url";
    
    /**
     * Config store, one per handler: putting an existing key replaces its value, and reading a key
     * that was never put returns null.
     */
    private HashMap<String, String> values;
    
    public BasePaymentHandler() {
        values = new HashMap<String, String>();
    }

    /**
     * Does nothing here; PaymentHandler overrides it to set up PaymentManager.
     */
    public void pay(String alipayAppId, String giftUrl, GameModule module) {
    }

    public void putConfig(String key, String value) {
        values.put(key, value);
    }

    public String getConfig(String key) {
        return values.get(key);
    }

    protected void showToast(String msg) {
        ServiceLocator.getNotifier().showToast(msg);
    }

    protected void dismissLoading() {
        ServiceLocator.getNotifier().dismissLoading();
    }
}
