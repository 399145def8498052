/*
 * Puts PaymentWechatFragment straight into the activity's content view and does nothing else.
 */
package com.obmebex.lib.payment.view.wechat;

import android.os.Bundle;

import com.obmebex.babyutil.app.BaseActivity;

/**
 * 微信扫码支付页面，显示 PaymentWechatFragment；二维码地址在 intent 的 "code_url" 中
 */
public class PaymentWechatActivity extends BaseActivity {
    public static final String TAG = "PaymentWechatActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after recreation the framework restores the fragment itself, and
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, new PaymentWechatFragment())
                    .commit();
        }
    }
}
