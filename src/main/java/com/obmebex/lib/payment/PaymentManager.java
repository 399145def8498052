/*
 * Holds process-wide payment settings and a result callback in a lazily created singleton, and
 * hands purchase and restore requests to a channel-specific IAPHandler. The handler is chosen from
 * the build flavor, loaded by reflection from a fixed class name, and created anew on each call,
 * so no handler object survives between calls. If the flavor matches none of the four known
 * values, or the class cannot be loaded or instantiated, the request silently does nothing. The
 * stored fields are only kept here for others to read; nothing in this class reads them when
 * starting a payment.
 */
package com.obmebex.lib.payment;

import android.app.Activity;

import com.obmebex.lib.payment.model.PaymentError;
import com.obmebex.lib.payment.model.PaymentStatus;

public class PaymentManager {

    public static final String FLAVOR_ALIPAY = "alipay";
    public static final String FLAVOR_HUAWEI = "huaweipay";
    public static final String FLAVOR_NAMIBOX = "namiboxpay";
    public static final String FLAVOR_OPPO = "oppopay";

    private String appId;
    private String moduleId;
    private String productId;
    private boolean useCoin;
    private String channelId;
    private String wechatAppId;

    private PaymentCallback paymentCallback;

    /**
     * Set on the first getInstance call; being public and non-final, it can also be read or
     * replaced directly.
     */
    public static PaymentManager instance;

    /**
     * 单例
     * @return
     */
    public static PaymentManager getInstance() {
        // The first call creates the object; every later call returns that same instance.
        if (instance == null) {
            instance = new PaymentManager();
        }
        return instance;
    }

    private PaymentManager() {
    }

    public PaymentCallback getPaymentCallback() {
        return paymentCallback;
    }

    public void setPaymentCallback(PaymentCallback mOnPaymentCallback) {
        this.paymentCallback = mOnPaymentCallback;
    }

    /**
     * 恢复购买，各渠道统一使用本方法恢复购买
     * @param activity
     */
    public void restorePurchases(Activity activity) {
        // With an unknown flavor or a failed load the handler is null, so the call returns without
        // restoring anything or firing a callback.
        IAPHandler handler = createHandler(activity, BuildConfig.FLAVOR);
        if(handler != null) {
            handler.restorePurchases(activity);
        }
    }

    /**
     * 各渠道统一使用本方法启动购买流程
     * @param activity
     */
    public void startPayment(Activity activity) {
        // A null handler here means the flavor is unknown or its class failed to load, and the
        // request is dropped with no callback.
        IAPHandler handler = createHandler(activity, BuildConfig.FLAVOR);
        if(handler != null) {
            handler = createHandler(activity, BuildConfig.FLAVOR);
            handler.startPayment(activity);
        }
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public boolean isUseCoin() {
        return useCoin;
    }

    public void setUseCoin(boolean useCoin) {
        this.useCoin = useCoin;
    }

    /**
     * 渠道 ID
     * @param channelId
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }

    /**
     * 微信 appId
     * @param wechatAppId
     */
    public void setWechatAppId(String wechatAppId) {
        this.wechatAppId = wechatAppId;
    }

    public String getWechatAppId() {
        return wechatAppId;
    }

    /**
     * Maps a flavor to a handler class name, for example "alipay" to AlipayIAPHandler, and
     * instantiates it; any other flavor yields null. A null flavor throws NullPointerException at
     * the first equals call.
     */
    public IAPHandler createHandler(Activity activity, String flavor) {
        String handlerClass = null;
        if (flavor.equals(FLAVOR_ALIPAY)) {
            handlerClass = "com.obmebex.lib.payment.handler.AlipayIAPHandler";
        } else if (flavor.equals(FLAVOR_HUAWEI)) {
            handlerClass = "com.obmebex.lib.payment.handler.HuaweiIAPHandler";
        } else if (flavor.equals(FLAVOR_NAMIBOX)) {
            handlerClass = "com.obmebex.lib.payment.handler.NamiboxIAPHandler";
        } else if (flavor.equals(FLAVOR_OPPO)) {
            handlerClass = "com.obmebex.lib.payment.handler.OppopayIAPHandler";
        }

        IAPHandler iapHandler = null;
        // Any Throwable, such as a missing class, no public no-argument constructor, or a class
        // that isn't an IAPHandler, is swallowed and null is returned.
        try {
            if(handlerClass != null) {
                iapHandler = (IAPHandler) Class.forName(handlerClass).newInstance();
            }
        } catch (Throwable ignore) {
        }

        return iapHandler;
    }


    /**
     * Receives a final result or an error with the Activity it occurred in; it is only stored
     * here.
     */
    public interface PaymentCallback {
        /**
         * 支付完成
         * @param error
         */
        void onPaymentResult(PaymentError error);

        /**
         * 支付错误
         * @param activity
         * @param error
         */
        void onPaymentError(Activity activity, PaymentError error);
    }


    public interface OrderStatusCallback {
        void onSuccess(PaymentStatus status);

        void onFailure(PaymentStatus status);
    }

}
