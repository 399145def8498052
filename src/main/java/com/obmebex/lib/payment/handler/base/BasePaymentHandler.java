/*
 * Shared base for payment handlers. It holds the activity used for progress dialogs, builds the
 * order request parameters from PaymentManager, and after a reported payment runs a loop that
 * polls the purchase plugin. start2 must begin each verification because it resets retryCount, the
 * one piece of state the polling callbacks share. Progress is shown on the activity when set,
 * otherwise through ServiceLocator when a libGDX app exists.
 */
package com.obmebex.lib.payment.handler.base;

import android.app.Activity;

import com.badlogic.gdx.Gdx;
import com.obmebex.babyutil.app.BaseActivity;
import com.obmebex.gdx.plugin.PluginRegistry;
import com.obmebex.gdx.plugin.ServiceLocator;
import com.obmebex.gdx.tasks.StartCallback;
import com.obmebex.lib.payment.PaymentManager;
import com.obmebex.lib.payment.R;
import com.obmebex.lib.payment.model.PaymentError;

import java.util.HashMap;
import java.util.Map;

import lib.rmad.app.RmadContext;
import lib.rmad.device.Device;

public abstract class BasePaymentHandler {

    static final int MAX_RETRY_COUNT = 10;

    protected BaseActivity activity;

    private int retryCount;

    public abstract void pay();

    public Map<String, String> buildPostParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_id", PaymentManager.getInstance().getAppId());
        params.put("module_id", PaymentManager.getInstance().getModuleId());
        params.put("product_id", PaymentManager.getInstance().getProductId());
        params.put("channel", PaymentManager.getInstance().getChannelId());
        // String.valueOf renders the flag as "true" or "false".
        params.put("use_coin", String.valueOf(PaymentManager.getInstance().isUseCoin()));
        params.put("device_ip", Device.getDeviceip());

        return params;
    }

    public void start2(final Activity paymentActivity) {
        showVerifyingProgress();
        // Resetting here gives each verification a fresh budget of MAX_RETRY_COUNT attempts;
        // without it, a later purchase would inherit the previous count.
        retryCount = 0;
        queryPurchaseStatus(paymentActivity);
    }

    /**
     * 检查用户插件是否存在且已登录
     */
    protected boolean isServiceReady() {
        if (PluginRegistry.userPlugin == null || !PluginRegistry.userPlugin.isLoggedIn()) {
            return false;
        }

        return true;
    }

    /**
     * 检查订单是否支付成功
     */
    private void queryPurchaseStatus(final Activity paymentActivity) {
        // Each attempt restarts the purchase plugin and then asks whether this module and product
        // are owned. Retries are chained straight from the callback with no delay between them.
        PluginRegistry.purchasePlugin.start(new StartCallback() {

            @Override
            public void onSuccess() {
                boolean isPurchased = PluginRegistry.purchasePlugin.isPurchased(PaymentManager.getInstance().getModuleId(),
                        PaymentManager.getInstance().getProductId());

                if (isPurchased) { //支付成功了
                    dismissProgress();
                    if (PaymentManager.getInstance().getPaymentCallback() != null) {
                        // A confirmed purchase is reported as PaymentError(0) through
                        // onPaymentError, together with paymentActivity.
                        PaymentManager.getInstance().getPaymentCallback().onPaymentError(paymentActivity, new PaymentError(0));
                    }
                } else { //支付没成功
                    retryCount++;
                    // The count rises before the test, so exactly 10 attempts run: after the tenth
                    // miss retryCount is 10, the check fails and PaymentError(1, 2) is sent.
                    if (retryCount < MAX_RETRY_COUNT) {
                        queryPurchaseStatus(paymentActivity);
                    } else {
                        dismissProgress();
                        if (PaymentManager.getInstance().getPaymentCallback() != null) {
                            PaymentManager.getInstance().getPaymentCallback().onPaymentResult(new PaymentError(1, 2));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                retryCount++;

                // retry
                if (retryCount < MAX_RETRY_COUNT) {
                    queryPurchaseStatus(paymentActivity);
                } else {
                    dismissProgress();
                    if (PaymentManager.getInstance().getPaymentCallback() != null) {
                        // When the plugin itself keeps failing, the final report is
                        // PaymentError(1, 1) instead of (1, 2), and both kinds of failure share
                        // one counter.
                        PaymentManager.getInstance().getPaymentCallback().onPaymentResult(new PaymentError(1, 1));
                    }
                }
            }
        });
    }

    public void showStartingProgress() {
        // When neither activity nor Gdx.app is set, no progress is shown at all.
        if (activity != null) {
            activity.showProgressDialog(RmadContext.getApplication().getResources().getString(R.string.starting_purchase));
        } else if (Gdx.app != null) {
            ServiceLocator.getInstance().showProgress(RmadContext.getApplication().getResources().getString(R.string.starting_purchase));
        }
    }

    public void showVerifyingProgress() {
        if (activity != null) {
            activity.showProgressDialog(RmadContext.getApplication().getResources().getString(R.string.verifying_purchase));
        } else if (Gdx.app != null) {
            ServiceLocator.getInstance().showProgress(RmadContext.getApplication().getResources().getString(R.string.verifying_purchase));
        }
    }

    public void dismissProgress() {
        // Checks the same two targets in the same order as the show methods, so it hides whichever
        // one they used.
        if (activity != null) {
            activity.dismissProgressDialog();
        } else if (Gdx.app != null) {
            ServiceLocator.getInstance().hideProgress();
        }
    }

}
