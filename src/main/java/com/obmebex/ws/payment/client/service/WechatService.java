/*
 * Declares the Wechat payment endpoints: QR-code creation and order creation, both form POSTs
 * keyed by user id, plus a notification POST for one order. Order creation converts the reply into
 * WechatOrder, and the other two return raw Strings.
 */
package com.obmebex.ws.payment.client.service;

import com.obmebex.ws.auth.data.v2.WechatOrder;

import javax.ws.rs.core.Context;
import javax.ws.rs.core.Request;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface WechatService {

    /**
     * Takes the same fields as createWechatOrder except use_coin, and posts to the qr_code
     * sub-path.
     */
    @FormUrlEncoded
    @POST("v2.0/wechat/{uid}/orders/qr_code")
    Call<String> createWechatQrCode(@Path("uid") String userId, @Field("product_id") String productId,
                                    @Field("app_id") String appId, @Field("module_id") String moduleId,
                                    @Field("device_ip") String deviceIp, @Field("channel") String channel);

    /**
     * userId fills {uid}, and every other value, including use_coin, goes as a form field.
     */
    @FormUrlEncoded
    @POST("v2.0/wechat/{uid}/orders")
    Call<WechatOrder> createWechatOrder(@Path("uid") String userId, @Field("product_id") String productId,
                                    @Field("app_id") String appId, @Field("module_id") String moduleId,
                                    @Field("device_ip") String deviceIp, @Field("channel") String channel,
                                    @Field("use_coin") String useCoin);

    /* REST: POST /v2.0/wechat/{user-id}/orders/{order-id} */
    @FormUrlEncoded
    @POST("v2.0/wechat/{user-id}/orders/{order-id}")
    Call<String> handleWechatNotify(@Path("user-id") String userId, @Path("order-id") String orderId,
                                    @Context Request request);
}
