/*
 * Relays order creation and payment-notification calls for one payment channel to the backend
 * through a Retrofit service, reporting each outcome through ResultCallback. Order creation yields
 * a typed order object decoded by the Gson converter, while the notification call yields the raw
 * String body; in both, a non-2xx status becomes an Exception with the HTTP reason phrase and a
 * transport error is forwarded unchanged.
 */
package com.obmebex.ws.payment.client;

import com.obmebex.ws.auth.data.v2.HuaweiOrder;
import com.obmebex.ws.payment.net.api.ResultCallback;
import com.obmebex.ws.payment.net.api.endpoint.HuaweiApi;
import com.obmebex.ws.payment.client.service.HuaweiService;

import retrofit2.Call;
import retrofit2.Response;

public class HuaweiApiClient extends BaseRetrofitClient implements HuaweiApi {

    private HuaweiService service;

    public HuaweiApiClient() {
        super();
        // Needs the Retrofit instance built in the base constructor, so it must follow super().
        service = super.createService(HuaweiService.class);
    }

    @Override
    public void createOrder(
            final String userId,
            final String productId,
            final String appId,
            final String moduleId,
            final String device_ip,
            final String channel,
            final String useCoin,
            final ResultCallback<HuaweiOrder> callback
    ) {
        // Seven string arguments go through by position, including the device IP and the useCoin
        // value, with no checks here.
        final Call<HuaweiOrder> huaweiOrderCall = service.createHuaweiOrder(
                userId,
                productId,
                appId,
                moduleId,
                device_ip,
                channel,
                useCoin
        );
        // enqueue does not block; the outcome is delivered later through the callback rather than
        // returned.
        huaweiOrderCall.enqueue(new retrofit2.Callback<HuaweiOrder>() {
            @Override
            public void onResponse(
                    Call<HuaweiOrder> call, Response<HuaweiOrder> response
            ) {
                if (response.isSuccessful()) {
                    // The decoded order is passed on without a null check.
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new Exception(response.message()));
                }
            }

            @Override
            public void onFailure(
                    Call<HuaweiOrder> call, Throwable cause
            ) {
                callback.onFailure(cause);
            }
        });
    }

    @Override
    public void notifyPayment(
            final String userId,
            final String orderId,
            final String result,
            final String userName,
            final String productName,
            final String payType,
            final String amount,
            final String huaweiOrderId,
            final String notifyTime,
            final String requestId,
            final String sign,
            final ResultCallback<String> callback
    ) {
        // Eleven notification fields, including the signature, are forwarded unchanged in the
        // order received.
        final Call<String> huaweiNotify = service.handleHuaweiNotify(
                userId,
                orderId,
                result,
                userName,
                productName,
                payType,
                amount,
                huaweiOrderId,
                notifyTime,
                requestId,
                sign
        );
        huaweiNotify.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(
                    Call<String> call, Response<String> response
            ) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    // A non-2xx reply, for example 500, fails with only its reason phrase; the
                    // error body is not read.
                    callback.onFailure(new Exception(response.message()));
                }
            }

            @Override
            public void onFailure(
                    Call<String> call, Throwable cause
            ) {
                callback.onFailure(cause);
            }
        });
    }
}
