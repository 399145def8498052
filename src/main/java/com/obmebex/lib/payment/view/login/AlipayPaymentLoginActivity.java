/*
 * Shows the payment login screen by inflating the activity_payment_login layout on top of the
 * shared login activity base.
 */
package com.obmebex.lib.payment.view.login;

import android.os.Bundle;

import com.obmebex.lib.payment.R;

public class AlipayPaymentLoginActivity extends BasePaymentLoginActivity {
    public static final String TAG = "AlipayPaymentLoginActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_login);
    }
}
