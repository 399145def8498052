package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat OpenSDK's com.tencent.mm.opensdk.modelpay.PayReq (wechat-sdk-android),
 * which no Maven Central jar serves: the fields of a WeChat app payment request.
 */
public class PayReq extends BaseReq {
    /**
     * Lacks the SDK's extData and signType fields.
     */
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
