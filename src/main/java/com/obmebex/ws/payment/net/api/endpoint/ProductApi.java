/*
 * Callback-based product queries: three return product lists, for an app, for a user in an app, or
 * narrowed by channel, and two return purchased product id lists, overall or per app.
 */
package com.obmebex.ws.payment.net.api.endpoint;

import com.obmebex.ws.auth.data.v2.ClientProduct;
import com.obmebex.ws.payment.net.api.ResultCallback;

import java.util.List;

public interface ProductApi {
    void queryUserProducts(
            String userId,
            String appId,
            ResultCallback<List<ClientProduct>> callback
    );

    void queryProductsByChannel(
            String userId,
            String appId,
            String channel,
            ResultCallback<List<ClientProduct>> callback
    );

    void queryProducts(String appId, ResultCallback<List<ClientProduct>> callback);

    /**
     * Takes no app id, unlike queryUserProductIds.
     */
    void queryProductIds(String userId, ResultCallback<List<String>> callback);

    void queryUserProductIds(
            String userId,
            String appId,
            ResultCallback<List<String>> callback
    );
}
