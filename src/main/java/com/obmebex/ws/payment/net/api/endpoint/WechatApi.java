/*
 * Callback-based contract for one payment channel: creating an order that yields a typed order
 * object, submitting prepay data for an order, and querying an order's status.
 */
package com.obmebex.ws.payment.net.api.endpoint;

import com.obmebex.ws.auth.data.v2.WechatOrder;
import com.obmebex.ws.payment.net.api.ResultCallback;

public interface WechatApi {
    /**
     * Prepay data is typed as Object, so the compiler accepts any value here.
     */
    void submitPrepay(
            String orderId,
            String appId,
            Object prepayData,
            ResultCallback<String> callback
    );

    void queryOrderStatus(
            String userId,
            String orderId,
            String appId,
            String transactionId,
            String sign,
            String nonceStr,
            ResultCallback<String> callback
    );

    void createOrder(
            String userId,
            String productId,
            String appId,
            String moduleId,
            String device_ip,
            String channel,
            String useCoin,
            ResultCallback<WechatOrder> callback
    );
}
