/*
 * Callback-based contract for one payment channel: creating an order that yields a typed order
 * object, and relaying a payment notification whose reply is a String.
 */
package com.obmebex.ws.payment.net.api.endpoint;

import com.obmebex.ws.auth.data.v2.HuaweiOrder;
import com.obmebex.ws.payment.net.api.ResultCallback;

public interface HuaweiApi {
    void createOrder(
            String userId,
            String productId,
            String appId,
            String moduleId,
            String device_ip,
            String channel,
            String useCoin,
            ResultCallback<HuaweiOrder> callback
    );

    /**
     * Eleven string fields, ending with the signature, precede the callback.
     */
    void notifyPayment(
            String userId,
            String orderId,
            String result,
            String userName,
            String productName,
            String payType,
            String amount,
            String huaweiOrderId,
            String notifyTime,
            String requestId,
            String sign,
            ResultCallback<String> callback
    );
}
