/*
 * Runs a WeChat in-app payment. pay() first checks service readiness and that the WeChat client is
 * installed, shows progress, and asks WechatOrderClient to create an order for the current payment
 * user from the base handler's post parameters. On success the order's fields are copied into a
 * PayReq and sent through IWXAPI on a worker thread. On failure the progress is dismissed and
 * PaymentManager's callback, if one is set, receives a PaymentError. The app id read at
 * construction is used both to create the API object and to register it before each send.
 */
package com.obmebex.lib.payment.handler.wechat;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obmebex.babyutil.app.BaseActivity;
import com.obmebex.lib.payment.PaymentManager;
import com.obmebex.lib.payment.order.WechatOrderClient;
import com.obmebex.lib.payment.model.PaymentError;
import com.obmebex.lib.payment.handler.base.BasePaymentHandler;
import com.obmebex.lib.payment.handler.user.PaymentUserManager;
import com.obmebex.lib.payment.util.DialogUtil;
import com.obmebex.ws.auth.data.v2.WechatOrder;

/**
 * WeChat App Payment
 */
public class WechatPaymentHandler extends BasePaymentHandler {
    public static final String TAG = "WechatPaymentHandler";

    /**
     * Created once per handler with the configured app id and used both for the install check and
     * for sending the pay request.
     */
    private IWXAPI api;
    private String appId;

    public static WechatPaymentHandler create(BaseActivity baseActivity) {
        return new WechatPaymentHandler(baseActivity);
    }

    public WechatPaymentHandler(BaseActivity baseActivity) {
        this.activity = baseActivity;
        // Read only here, so a later change to PaymentManager's app id does not reach a handler
        // that already exists.
        this.appId = PaymentManager.getInstance().getWechatAppId();
        this.api = WXAPIFactory.createWXAPI(baseActivity, appId);
    }

    @Override
    public void pay() {
        if (isServiceReady()) {
            if (isWechatInstalled()) {
                showStartingProgress();
                requestOrder();
            } else {
                // When WeChat is missing, no order is requested, no progress is shown and the
                // payment callback is not called; only the alert is posted to the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.showAlertDialog(activity, null, "当前设备没有安装微信客户端,无法使用微信支付,请安装后重试", null, "确定");
                    }
                });
            }
        }
    }

    /**
     * Both outcomes end the progress started in pay(): failure dismisses it here, and success
     * dismisses it in launchWechatPay after sending.
     */
    private void requestOrder() {
        WechatOrderClient orderClient = new WechatOrderClient();
        orderClient.createOrder(PaymentUserManager.getInstance().getUserId(),
                buildPostParams(),
                new WechatOrderClient.OrderCallback() {
                    @Override
                    public void onWechatOrderCreated(WechatOrder wechatOrder) {
                        launchWechatPay(wechatOrder);
                    }

                    @Override
                    public void onWechatOrderFailed() {
                        dismissProgress();
                        // The result callback is optional; without one, the failure shows only as
                        // the dismissed progress.
                        if (PaymentManager.getInstance().getPaymentCallback() != null) {
                            PaymentManager.getInstance().getPaymentCallback().onPaymentResult(new PaymentError(1, 1));
                        }
                    }
                });
    }

    /**
     * Every field is passed through exactly as the order returned it; no value is computed or
     * signed locally.
     */
    private PayReq buildPayReq(final WechatOrder wechatOrder) {
        PayReq req = new PayReq();
        req.appId = wechatOrder.getAppid();
        req.partnerId = wechatOrder.getPartnerid();
        req.prepayId = wechatOrder.getPrepayid();
        req.packageValue = wechatOrder.getPackageValue();
        req.nonceStr = wechatOrder.getNoncestr();
        req.timeStamp = wechatOrder.getTimestamp();
        req.sign = wechatOrder.getSign();
        return req;
    }

    private void launchWechatPay(final WechatOrder wechatOrder) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayReq req = buildPayReq(wechatOrder);
                // Registers the same app id the API was created with right before every send.
                api.registerApp(appId);
                api.sendReq(req);
                // Progress is dismissed as soon as sendReq returns; this method neither waits for
                // nor reports the payment outcome.
                dismissProgress();
            }
        }).start();
    }

    /**
     * Public so callers can check before offering this method; pay() relies on the same check.
     */
    public boolean isWechatInstalled() {
        return api.isWXAppInstalled();
    }
}
