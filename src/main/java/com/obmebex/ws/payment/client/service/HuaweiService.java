/*
 * Declares the Huawei payment endpoints: a form POST that creates an order, returned as
 * HuaweiOrder, and a form POST that forwards a payment notification. In both, the user id and,
 * where present, the order id fill path segments, and all other values go as form fields.
 */
package com.obmebex.ws.payment.client.service;

import com.obmebex.ws.auth.data.v2.HuaweiOrder;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface HuaweiService {
    @FormUrlEncoded
    @POST("v2.0/huawei/{uid}/orders")
    Call<HuaweiOrder> createHuaweiOrder(@Path("uid") String userId, @Field("product_id") String productId,
                              @Field("app_id") String appId, @Field("module_id") String moduleId,
                              @Field("device_ip") String deviceIp, @Field("channel") String channel,
                              @Field("use_coin") String useCoin);

    /**
     * Two different order ids travel here. The orderId parameter fills the {order-id} path
     * segment, while payOrderId is sent as the form field "orderId".
     */
    @FormUrlEncoded
    @POST("v2.0/huawei/{user-id}/orders/{order-id}")
    Call<String> handleHuaweiNotify(@Path("user-id") String userId, @Path("order-id") String orderId,
                                @Field("result") String result, @Field("userName") String userName,
                                @Field("productName") String productName, @Field("payType") String payType,
                                @Field("amount") String amount, @Field("orderId") String payOrderId,
                                @Field("notifyTime") String notifyTime, @Field("requestId") String requestId,
                                @Field("sign") String sign);
}
