/*
 * Relays four backend calls for one payment channel, namely order creation, product status lookup,
 * payment notification and user migration, each through the same Retrofit service. Every method
 * builds a Call from its arguments in order and enqueues it; a 2xx response passes the body to
 * onSuccess, other statuses fail with an Exception holding the HTTP reason phrase, and transport
 * errors are forwarded. Only order creation decodes a typed order object via Gson; the other three
 * return the body as a raw String. The methods share no state besides the service proxy, and
 * nothing here requires one call before another.
 */
package com.obmebex.ws.payment.client;

import com.obmebex.ws.auth.data.v2.NamiboxOrder;
import com.obmebex.ws.payment.net.api.ResultCallback;
import com.obmebex.ws.payment.net.api.endpoint.NamiboxApi;
import com.obmebex.ws.payment.client.service.NamiboxService;

import retrofit2.Call;
import retrofit2.Response;

public class NamiboxApiClient extends BaseRetrofitClient implements NamiboxApi {

    private NamiboxService service;

    public NamiboxApiClient() {
        super();
        // Must follow super(), which builds the Retrofit instance used here.
        service = super.createService(NamiboxService.class);
    }

    @Override
    public void createOrder(
            final String userId,
            final String productId,
            final String appId,
            final String moduleId,
            final String device_ip,
            final String channel,
            final ResultCallback<NamiboxOrder> callback
    ) {
        // Unlike the other order clients shown, no useCoin argument is sent; six strings go
        // through by position.
        final Call<NamiboxOrder> namiboxOrderCall = service.createNamiboxOrder(
                userId,
                productId,
                appId,
                moduleId,
                device_ip,
                channel
        );
        namiboxOrderCall.enqueue(new retrofit2.Callback<NamiboxOrder>() {
            @Override
            public void onResponse(
                    Call<NamiboxOrder> call, Response<NamiboxOrder> response
            ) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new Exception(response.message()));
                }
            }

            @Override
            public void onFailure(
                    Call<NamiboxOrder> call, Throwable cause
            ) {
                // Connection or timeout failures arrive here with no response, so the original
                // Throwable is passed on.
                callback.onFailure(cause);
            }
        });
    }

    @Override
    public void queryProductStatus(
            final String productId,
            final ResultCallback<String> callback
    ) {
        // The product id is the call's only argument; the status comes back as the raw body text.
        final Call<String> namiboxProductCall = service.getNamiboxProducts(
                productId
        );
        namiboxProductCall.enqueue(new retrofit2.Callback<String>() {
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

    @Override
    public void notifyPayment(
            final String namiboxId,
            final String orderId,
            final String tradeNo,
            final String notifyTime,
            final String productId,
            final String price,
            final String result,
            final String buyId,
            final String sign,
            final ResultCallback<String> callback
    ) {
        // Nine payment fields, signature included, are forwarded unchanged and in order.
        final Call<String> namiboxNotify = service.handleNamiboxNotify(
                namiboxId,
                orderId,
                tradeNo,
                notifyTime,
                productId,
                price,
                result,
                buyId,
                sign
        );
        namiboxNotify.enqueue(new retrofit2.Callback<String>() {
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

    @Override
    public void migrateUser(
            final String oldUserId,
            final String newUserId,
            final String notifyTime,
            final String sign,
            final ResultCallback<String> callback
    ) {
        // Sends the old id, new id, time and signature in that order; swapping the two ids would
        // migrate the wrong way.
        final Call<String> namiboxChangeUser = service.changeNamiboxUser(
                oldUserId,
                newUserId,
                notifyTime,
                sign
        );
        namiboxChangeUser.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    // The body text is handed on whatever it says, so a refusal returned with
                    // status 200 still reaches onSuccess.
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
