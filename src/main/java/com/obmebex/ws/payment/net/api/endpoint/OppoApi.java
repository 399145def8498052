/*
 * Callback-based contract with a single operation: create an order from six string fields and
 * receive a typed order object asynchronously.
 */
package com.obmebex.ws.payment.net.api.endpoint;

import com.obmebex.ws.payment.net.api.ResultCallback;
import com.obmebex.ws.payment.data.v2_0.OppoOrder;

public interface OppoApi {
    void createOrder(
            String userId,
            String productId,
            String appId,
            String moduleId,
            String channel,
            String useCoin,
            ResultCallback<OppoOrder> callback
    );
}
