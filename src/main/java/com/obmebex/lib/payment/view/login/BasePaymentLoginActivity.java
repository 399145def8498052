package com.obmebex.lib.payment.view.login;

import com.obmebex.babyutil.activity.BaseActivity;

public class BasePaymentLoginActivity extends BaseActivity {

}
