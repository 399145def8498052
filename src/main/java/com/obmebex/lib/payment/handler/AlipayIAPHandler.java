/*
 * Opens the Alipay screens. startPayment opens AlipayPaymentLoginActivity and restorePurchases
 * opens AlipayPaymentPayActivity, and each posts its start to the caller's UI thread through
 * runOnUiThread, so either may be called from any thread.
 */
package com.obmebex.lib.payment.handler;

import android.app.Activity;
import android.content.Intent;

import com.obmebex.lib.payment.IAPHandler;
import com.obmebex.lib.payment.view.login.AlipayPaymentLoginActivity;
import com.obmebex.lib.payment.view.pay.AlipayPaymentPayActivity;

/**
 * 支付宝购买处理。
 *
 */
public class AlipayIAPHandler implements IAPHandler {

    @Override
    public void startPayment(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, AlipayPaymentLoginActivity.class);
                // NEW_TASK together with CLEAR_TASK clears any existing task the activity would
                // join before it starts, so the new activity becomes that task's root.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public void restorePurchases(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, AlipayPaymentPayActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
        });
    }

}
