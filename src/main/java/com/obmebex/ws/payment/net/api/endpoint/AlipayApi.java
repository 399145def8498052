package com.obmebex.ws.payment.net.api.endpoint;

import com.obmebex.ws.payment.net.api.ResultCallback;

/**
 * Alipay order creation and payment notification; both replies come back as raw text.
 */
public interface AlipayApi {
    /**
     * Despite the name, this creates an Alipay order; the reply is the signed order string.
     */
    void chargeCoins(
            String userId,
            String productId,
            String appId,
            String moduleId,
            String channel,
            String useCoin,
            ResultCallback<String> callback
    );

    /**
     * The notification fields, sign included, are sent on as given; nothing here checks the
     * signature.
     */
    void handleAlipayNotify(
            String userId,
            String orderId,
            String notifyTime,
            String notifyType,
            String notifyId,
            String signType,
            String sign,
            String outTradeNo,
            String subject,
            String tradeNo,
            String tradeStatus,
            String sellerId,
            String sellerEmail,
            String buyerId,
            String buyerEmail,
            String totalFee,
            ResultCallback<String> callback
    );
}
