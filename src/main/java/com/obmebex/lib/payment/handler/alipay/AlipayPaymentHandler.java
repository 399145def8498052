/*
 * Runs one Alipay purchase. pay() checks the login, shows progress and asks AlipayOrderClient for
 * a signed order built from the user id and buildPostParams. PayTask then runs that order on a
 * worker thread. The returned status goes either to the inherited start2 verification loop or to a
 * PaymentError sent to the PaymentManager callback.
 */
package com.obmebex.lib.payment.handler.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.obmebex.babyutil.app.BaseActivity;
import com.obmebex.lib.payment.PaymentManager;
import com.obmebex.lib.payment.order.AlipayOrderClient;
import com.obmebex.lib.payment.model.PaymentError;
import com.obmebex.lib.payment.handler.base.BasePaymentHandler;
import com.obmebex.lib.payment.handler.user.PaymentUserManager;

public class AlipayPaymentHandler extends BasePaymentHandler {

    public static final String TAG = "AlipayPaymentHandler";

    public static AlipayPaymentHandler create(BaseActivity activity) {
        return new AlipayPaymentHandler(activity);
    }

    public AlipayPaymentHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void pay() {
        // When no user plugin is logged in, pay() returns without showing progress or reporting
        // anything to the callback.
        if (isServiceReady()) {
            showStartingProgress();
            requestSignedOrder();
        }
    }

    protected void requestSignedOrder() {
        AlipayOrderClient orderClient = new AlipayOrderClient();
        orderClient.createOrder(PaymentUserManager.getInstance().getUserId(),
                buildPostParams(),
                new AlipayOrderClient.CreateOrderCallback() {
                    @Override
                    public void onOrderCreated(String signedOrder) {
                        startAlipay(signedOrder);
                    }

                    @Override
                    public void onCreateOrderFailed() {
                        // Order creation failed before Alipay was reached, so the starting dialog
                        // is closed and PaymentError(1, 1) is reported.
                        dismissProgress();
                        if (PaymentManager.getInstance().getPaymentCallback() != null) {
                            PaymentManager.getInstance().getPaymentCallback().onPaymentResult(new PaymentError(1, 1));
                        }
                    }
                });
    }

    private void startAlipay(final String signedOrder) {
        // The starting dialog closes before the SDK shows its own UI, and PayTask.pay blocks until
        // the payment ends, so it runs on its own thread.
        dismissProgress();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                String result = alipay.pay(signedOrder, true);
                PayResult payResult = new PayResult(result);
                // handlePayResult runs on this worker thread, so the callbacks and start2 are
                // reached from it rather than from the UI thread.
                handlePayResult(payResult);
            }
        });

        thread.start();
    }

    private void handlePayResult(PayResult payResult) {
        String resultStatus = payResult.getStatus();
        if (resultStatus == null) {
            if (PaymentManager.getInstance().getPaymentCallback() != null) {
                PaymentManager.getInstance().getPaymentCallback().onPaymentResult(new PaymentError(1, 3));
            }
        } else if (resultStatus.equals(PaymentStatusCode.SUCCESS)) {
            // Only a SUCCESS status leads to verification through start2, and the callback then
            // hears the outcome from that loop.
            start2((Activity) activity);
        } else if (!resultStatus.equals(PaymentStatusCode.PROCESSING)) {
            // Reached for every status except SUCCESS and PROCESSING, so a PROCESSING status
            // reports nothing and starts no verification.
            if (resultStatus.equals(PaymentStatusCode.CANCELLED)) {
                if (PaymentManager.getInstance().getPaymentCallback() != null) {
                    PaymentManager.getInstance().getPaymentCallback().onPaymentResult(new PaymentError(1, 5));
                }
            } else if (resultStatus.equals(PaymentStatusCode.NETWORK_ERROR)) {
                if (PaymentManager.getInstance().getPaymentCallback() != null) {
                    PaymentManager.getInstance().getPaymentCallback().onPaymentResult(new PaymentError(1, 1));
                }
            } else if (resultStatus.equals(PaymentStatusCode.INVALID_PARAMS)) {
                if (PaymentManager.getInstance().getPaymentCallback() != null) {
                    PaymentManager.getInstance().getPaymentCallback().onPaymentResult(new PaymentError(1, 9));
                }
            } else {
                // Any other code, for example FAILURE "4000", reports PaymentError(1, 3) with the
                // memo from PayResult.
                if (PaymentManager.getInstance().getPaymentCallback() != null) {
                    PaymentManager.getInstance().getPaymentCallback().onPaymentResult(new PaymentError(1, 3, payResult.getMemo()));
                }
            }
        }
    }

}
