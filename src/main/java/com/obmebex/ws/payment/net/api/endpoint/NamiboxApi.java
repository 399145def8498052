/*
 * Callback-based contract for one payment channel covering product status lookup, user migration,
 * order creation and payment notification; only order creation yields a typed object, the rest a
 * String.
 */
package com.obmebex.ws.payment.net.api.endpoint;

import com.obmebex.ws.auth.data.v2.NamiboxOrder;
import com.obmebex.ws.payment.net.api.ResultCallback;

public interface NamiboxApi {
    void queryProductStatus(String productId, ResultCallback<String> callback);

    /**
     * Old id comes before new id; both are Strings, so the compiler cannot catch a swap.
     */
    void migrateUser(
            String oldUserId,
            String newUserId,
            String notifyTime,
            String sign,
            ResultCallback<String> callback
    );

    void createOrder(
            String userId,
            String productId,
            String appId,
            String moduleId,
            String device_ip,
            String channel,
            ResultCallback<NamiboxOrder> callback
    );

    void notifyPayment(
            String namiboxId,
            String orderId,
            String tradeNo,
            String notifyTime,
            String productId,
            String price,
            String result,
            String buyId,
            String sign,
            ResultCallback<String> callback
    );
}
