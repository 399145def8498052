/*
 * Runs a WeChat scan-to-pay flow. pay() checks service readiness, shows progress and asks
 * WechatOrderClient for a QR-code order for the current payment user. A received code URL is
 * passed to PaymentWechatActivity as the "code_url" extra, and that activity is started in a
 * fresh, cleared task. A failure dismisses progress and reports a PaymentError to PaymentManager's
 * callback when one is set. Unlike the app flow, no installed WeChat client is checked for.
 */
package com.obmebex.lib.payment.handler.wechat;

import android.content.Intent;

import com.obmebex.babyutil.app.BaseActivity;
import com.obmebex.lib.payment.PaymentManager;
import com.obmebex.lib.payment.order.WechatOrderClient;
import com.obmebex.lib.payment.model.PaymentError;
import com.obmebex.lib.payment.handler.base.BasePaymentHandler;
import com.obmebex.lib.payment.handler.user.PaymentUserManager;
import com.obmebex.lib.payment.view.wechat.PaymentWechatActivity;

/**
 * WeChat Scan QRCode Payment
 */
public class WechatQRCodePaymentHandler extends BasePaymentHandler {
    public static final String TAG = "WechatQRCodePaymentHandler";

    private String appId;

    public static WechatQRCodePaymentHandler create(BaseActivity baseActivity) {
        return new WechatQRCodePaymentHandler(baseActivity);
    }

    public WechatQRCodePaymentHandler(BaseActivity baseActivity) {
        this.activity = baseActivity;
        this.appId = PaymentManager.getInstance().getWechatAppId();
    }

    @Override
    public void pay() {
        // Only service readiness gates the request here; there is no check for an installed WeChat
        // client.
        if (isServiceReady()) {
            showStartingProgress();
            requestQrCode();
        }
    }

    private void requestQrCode() {
        WechatOrderClient orderClient = new WechatOrderClient();
        orderClient.createQRCodeOrder(PaymentUserManager.getInstance().getUserId(),
                buildPostParams(),
                new WechatOrderClient.QrCodeCallback() {
                    @Override
                    public void onQrCodeReceived(String url) {
                        // Progress stays up until showQrCodePage dismisses it, so the success path
                        // also ends the progress shown in pay().
                        showQrCodePage(url);
                    }

                    @Override
                    public void onQrCodeFailed() {
                        dismissProgress();
                        if (PaymentManager.getInstance().getPaymentCallback() != null) {
                            // The callback may be unset, in which case the failure surfaces only
                            // through the dismissed progress.
                            PaymentManager.getInstance().getPaymentCallback().onPaymentResult(new PaymentError(1, 1));
                        }
                    }
                });
    }

    /**
     * Dismisses progress and then starts the display activity on a separate thread; the URL is the
     * only data handed over.
     */
    private void showQrCodePage(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
                Intent intent = new Intent(activity, PaymentWechatActivity.class);
                // NEW_TASK together with CLEAR_TASK makes the QR page the root of its task and
                // clears whatever activities that task already held.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("code_url", url);
                activity.startActivity(intent);
            }
        }).start();
    }
}
