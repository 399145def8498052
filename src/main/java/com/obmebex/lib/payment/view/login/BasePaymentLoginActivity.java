/*
 * Shared base for payment login activities; adds nothing to BaseActivity.
 */
package com.obmebex.lib.payment.view.login;

import com.obmebex.babyutil.app.BaseActivity;

public class BasePaymentLoginActivity extends BaseActivity {

}
