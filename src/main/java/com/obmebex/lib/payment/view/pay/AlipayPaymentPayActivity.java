/*
 * Has no layout of its own; its only work on creation is to start an Alipay payment through
 * AlipayPaymentHandler.
 */
package com.obmebex.lib.payment.view.pay;

import android.os.Bundle;

import com.obmebex.babyutil.app.BaseActivity;
import com.obmebex.lib.payment.handler.alipay.AlipayPaymentHandler;

/**
 * 支付宝支付页面：打开即为当前商品创建订单并调起支付宝
 */
public class AlipayPaymentPayActivity extends BaseActivity {
    public static final String TAG = "AlipayPaymentPayActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There is no savedInstanceState check, so this runs on every creation, including
        // recreation after a configuration change.
        AlipayPaymentHandler.create(this).pay();
    }
}
