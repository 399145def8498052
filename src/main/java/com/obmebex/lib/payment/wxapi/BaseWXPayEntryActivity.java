/*
 * Receives WeChat SDK callbacks for a payment and turns each response into a PaymentManager
 * callback. onCreate builds the IWXAPI from the configured WeChat app id and hands it the launch
 * intent, which leads the SDK to call onResp; onNewIntent does the same for later intents.
 * verifyPaymentResult starts the payment handler on success, and otherwise reports an error and
 * closes the screen.
 */
package com.obmebex.lib.payment.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obmebex.babyutil.app.BaseActivity;
import com.obmebex.lib.payment.PaymentManager;
import com.obmebex.lib.payment.model.PaymentError;
import com.obmebex.lib.payment.handler.wechat.WechatPaymentHandler;

/**
 * 微信支付回调 Activity
 */
public class BaseWXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private static final String TAG = "BaseWXPayEntryActivity";

    /**
     * Created only in onCreate, and only when a WeChat app id is set; onNewIntent expects it to
     * exist.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (PaymentManager.getInstance().getWechatAppId() != null) {
            api = WXAPIFactory.createWXAPI(this, PaymentManager.getInstance().getWechatAppId());
            api.handleIntent(this.getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the intent passed on to the
        // SDK.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests from WeChat are ignored; only responses are handled.
     */
    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp wechatPaymentResponse) {
        verifyPaymentResult(wechatPaymentResponse);
    }

    /**
     * There are three outcomes. A success of type 5 hands off to WechatPaymentHandler without
     * closing the screen. A user cancel reports PaymentError(1, 5). Anything else maps errCode to
     * a code, default 3, and reports it with errStr. ERR_OK with a type other than 5 falls to the
     * last branch and is reported as code 3, as is any code the switch does not list.
     */
    public void verifyPaymentResult(BaseResp wechatResponse) {
        // 类型 5 为微信支付
        if (wechatResponse.errCode == BaseResp.ErrCode.ERR_OK
                && wechatResponse.getType() == 5) {

            WechatPaymentHandler.create(this).start2((Activity) this);

        } else if (wechatResponse.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {

            if (PaymentManager.getInstance().getPaymentCallback() != null) {
                PaymentManager
                        .getInstance()
                        .getPaymentCallback()
                        .onPaymentResult(new PaymentError(1, 5));
            }

            this.onBackPressed();

        } else {
            // 将微信错误码映射为支付错误码
            int errorCode = 3;
            switch (wechatResponse.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    errorCode = 6;
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    errorCode = 1;
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    errorCode = 7;
                    break;
                case BaseResp.ErrCode.ERR_BAN:
                    errorCode = 8;
                    break;
            }
            if (PaymentManager.getInstance().getPaymentCallback() != null) {
                PaymentManager
                        .getInstance()
                        .getPaymentCallback()
                        .onPaymentResult(new PaymentError(1, errorCode, wechatResponse.errStr));
            }

            this.onBackPressed();
        }
    }
}
