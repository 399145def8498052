/*
 * Relays two payment calls, creating a charge order and forwarding a payment notification, to the
 * backend through a Retrofit service, and reports each outcome through ResultCallback. Both
 * methods build a Call from their arguments, enqueue it and map the reply the same way: a 2xx
 * status hands the String body to onSuccess, any other status becomes an Exception holding the
 * HTTP reason phrase, and a transport error is passed on unchanged.
 */
package com.obmebex.ws.payment.client;

import com.obmebex.ws.payment.net.api.ResultCallback;
import com.obmebex.ws.payment.net.api.endpoint.AlipayApi;
import com.obmebex.ws.payment.client.service.AliOrderService;

import retrofit2.Call;
import retrofit2.Response;

public class AlipayApiClient extends BaseRetrofitClient implements AlipayApi {

    private AliOrderService service;

    public AlipayApiClient() {
        super();
        // Must come after super(), which builds the Retrofit instance that createService uses.
        service = super.createService(AliOrderService.class);
    }

    @Override
    public void chargeCoins(
            final String userId,
            final String productId,
            final String appId,
            final String moduleId,
            final String channel,
            final String useCoin,
            final ResultCallback<String> callback
    ) {
        // Arguments are matched by position, so this order must follow the service method's
        // parameter order.
        final Call<String> aliOrderCall = service.createAliOrder(
                userId,
                productId,
                appId,
                moduleId,
                channel,
                useCoin
        );
        // enqueue returns without waiting; the result arrives later through Retrofit's callback,
        // not as the return of chargeCoins.
        aliOrderCall.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    // The body is passed on as is, so an empty reply can reach onSuccess as null.
                    callback.onSuccess(response.body());
                } else {
                    // For a 404 the reason phrase, such as Not Found, becomes the exception
                    // message; the error body is not read.
                    callback.onFailure(new Exception(response.message()));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable cause) {
                callback.onFailure(cause);
            }
        });
    }

    @Override
    public void handleAlipayNotify(
            final String userId,
            final String orderId,
            final String notifyTime,
            final String notifyType,
            final String notifyId,
            final String signType,
            final String sign,
            final String outTradeNo,
            final String subject,
            final String tradeNo,
            final String tradeStatus,
            final String sellerId,
            final String sellerEmail,
            final String buyerId,
            final String buyerEmail,
            final String totalFee,
            final ResultCallback<String> callback
    ) {
        // All sixteen notification fields are forwarded unchanged and in the same order as
        // received.
        final Call<String> alipayNotify = service.handleAliNotify(
                userId,
                orderId,
                notifyTime,
                notifyType,
                notifyId,
                signType,
                sign,
                outTradeNo,
                subject,
                tradeNo,
                tradeStatus,
                sellerId,
                sellerEmail,
                buyerId,
                buyerEmail,
                totalFee
        );
        alipayNotify.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new Exception(response.message()));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable cause) {
                callback.onFailure(cause);
            }
        });
    }
}
