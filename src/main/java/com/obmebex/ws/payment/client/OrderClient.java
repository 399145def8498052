/*
 * Adapts WechatService to the callback-style WechatApi. The constructor builds one WechatService
 * through the base client, and each method enqueues exactly one call. All three callbacks map
 * outcomes the same way: a 2xx response passes its body, possibly null, to onSuccess; other
 * statuses become an Exception with the HTTP status message; transport errors pass through
 * unchanged. The body is never inspected, so any 2xx counts as success.
 */
package com.obmebex.ws.payment.client;

import com.obmebex.ws.auth.data.v2.WechatOrder;
import com.obmebex.ws.payment.net.api.ResultCallback;
import com.obmebex.ws.payment.net.api.endpoint.WechatApi;
import com.obmebex.ws.payment.client.service.WechatService;

import javax.ws.rs.core.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderClient extends BaseRetrofitClient implements WechatApi {

    /**
     * Built once in the constructor and shared by all three methods.
     */
    private WechatService wechatService;

    public OrderClient() {
        super();
        wechatService = super.createService(WechatService.class);
    }

    @Override
    public void createOrder(String userId, String productId, String appId, String moduleId,
                            String device_ip, String channel, String useCoin,
                            final ResultCallback<WechatOrder> callback) {
        Call<WechatOrder> call = wechatService.createWechatOrder(userId, productId, appId, moduleId,
                device_ip, channel, useCoin);
        call.enqueue(new Callback<WechatOrder>() {
            @Override
            public void onResponse(Call<WechatOrder> call, Response<WechatOrder> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new Exception(response.message()));
                }
            }

            @Override
            public void onFailure(Call<WechatOrder> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Posts to the QR-code endpoint via createWechatQrCode and returns its raw String body; this
     * endpoint takes no useCoin.
     */
    @Override
    public void queryOrderStatus(String userId, String productId, String appId, String moduleId,
                                 String device_ip, String channel, final ResultCallback<String> callback) {
        Call<String> call = wechatService.createWechatQrCode(userId, productId, appId,
                moduleId, device_ip, channel);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new Exception(response.message()));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * request is declared Object but cast to javax.ws.rs.core.Request before the call is built.
     * Any other type throws ClassCastException synchronously, before enqueue, and the callback is
     * never invoked.
     */
    @Override
    public void submitPrepay(String userId, String orderId, Object request,
                             final ResultCallback<String> callback) {
        Call<String> call = wechatService.handleWechatNotify(userId, orderId, (Request) request);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new Exception(response.message()));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

}
