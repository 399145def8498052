/*
 * Creates a payment order for one channel through a Retrofit service and reports it
 * asynchronously: a 2xx response delivers the Gson-decoded order object to onSuccess, any other
 * status fails with an Exception carrying the HTTP reason phrase, and transport errors are
 * forwarded unchanged.
 */
package com.obmebex.ws.payment.client;

import com.obmebex.ws.payment.net.api.ResultCallback;
import com.obmebex.ws.payment.net.api.endpoint.OppoApi;
import com.obmebex.ws.payment.client.service.OppoService;
import com.obmebex.ws.payment.data.v2_0.OppoOrder;

import retrofit2.Call;
import retrofit2.Response;

public class OppoApiClient extends BaseRetrofitClient implements OppoApi {

    private OppoService service;

    public OppoApiClient() {
        super();
        // Follows super() because the Retrofit instance is built there.
        service = super.createService(OppoService.class);
    }

    @Override
    public void createOrder(
            final String userId,
            final String productId,
            final String appId,
            final String moduleId,
            final String channel,
            final String useCoin,
            final ResultCallback<OppoOrder> callback
    ) {
        // Six strings go through by position with no validation, so null or empty values reach the
        // service call as given.
        final Call<OppoOrder> oppoOrderCall = service.createOppoOrder(
                userId,
                productId,
                appId,
                moduleId,
                channel,
                useCoin
        );
        oppoOrderCall.enqueue(new retrofit2.Callback<OppoOrder>() {
            @Override
            public void onResponse(
                    Call<OppoOrder> call, Response<OppoOrder> response
            ) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new Exception(response.message()));
                }
            }

            @Override
            public void onFailure(
                    Call<OppoOrder> call, Throwable cause
            ) {
                callback.onFailure(cause);
            }
        });
    }
}
