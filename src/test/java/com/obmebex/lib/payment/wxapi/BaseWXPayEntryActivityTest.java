/*
 * Feeds BaseWXPayEntryActivity one made-up WeChat response per result code and checks what reaches
 * PaymentManager's callback. Each check builds a new activity, sets the response's code and type,
 * and expects exactly one PaymentError with the given code and resource text, and the activity
 * finishing.
 */
package com.obmebex.lib.payment.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obmebex.lib.payment.PaymentManager;
import com.obmebex.lib.payment.R;
import com.obmebex.lib.payment.model.PaymentError;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Each WeChat pay result code reaches the game as its payment error, with its text, and the
 * screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseWXPayEntryActivityTest {

    /**
     * Collects errors from either callback method; check clears it before each response.
     */
    private final List<PaymentError> results = new ArrayList<PaymentError>();

    @Test
    public void eachResultCodeMapsToItsError() {
        // Both methods add to the same list, so one delivery counts whichever path the activity
        // takes.
        PaymentManager.getInstance().setPaymentCallback(new PaymentManager.PaymentCallback() {
            @Override
            public void onPaymentResult(PaymentError error) {
                results.add(error);
            }

            @Override
            public void onPaymentError(Activity activity, PaymentError error) {
                results.add(error);
            }
        });

        // Arguments: WeChat code, response type, expected PaymentError code, expected message
        // resource.
        check(BaseResp.ErrCode.ERR_USER_CANCEL, 5, 5, R.string.payment_error_user_cancel_payment);
        check(BaseResp.ErrCode.ERR_AUTH_DENIED, 5, 6, R.string.payment_error_not_authorized);
        check(BaseResp.ErrCode.ERR_SENT_FAILED, 5, 1, R.string.login_error_network);
        check(BaseResp.ErrCode.ERR_UNSUPPORT, 5, 7, R.string.payment_error_service_unavailable);
        check(BaseResp.ErrCode.ERR_BAN, 5, 8, R.string.payment_error_ban);
        check(BaseResp.ErrCode.ERR_COMM, 5, 3, R.string.payment_error_payment);
        // a success that is not a payment (type 1) is no payment
        check(BaseResp.ErrCode.ERR_OK, 1, 3, R.string.payment_error_payment);
    }

    private void check(int wechatCode, final int type, int errorCode, int message) {
        BaseWXPayEntryActivity activity = Robolectric.buildActivity(BaseWXPayEntryActivity.class).setup().get();
        // BaseResp's type comes from getType, so an anonymous subclass returns the type under
        // test; errCode is a public field set below.
        BaseResp response = new BaseResp() {
            @Override
            public int getType() {
                return type;
            }
        };
        response.errCode = wechatCode;
        results.clear();

        activity.onResp(response);

        // Exactly one delivery per response, not one per callback method.
        assertEquals(1, results.size());
        assertEquals("WeChat code " + wechatCode, errorCode, results.get(0).getErrorCode());
        assertEquals(RuntimeEnvironment.getApplication().getString(message), results.get(0).getMessage());
        assertTrue(activity.isFinishing());
    }
}
