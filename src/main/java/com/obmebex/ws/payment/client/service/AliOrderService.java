/*
 * Declares the Retrofit endpoints for the Ali payment flow. One form POST creates an order for a
 * user, and another forwards a payment notification for an existing order. Both return the raw
 * body as a String, take their ids from the URL path and send every other value as a form field.
 */
package com.obmebex.ws.payment.client.service;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface AliOrderService {
    /**
     * Unlike the Huawei and Wechat order calls, there is no device_ip field.
     */
    @FormUrlEncoded
    @POST("v2.0/ali/{uid}/orders")
    Call<String> createAliOrder(@Path("uid") String userId, @Field("product_id") String productId,
                                @Field("app_id") String appId, @Field("module_id") String moduleId,
                                @Field("channel") String channel, @Field("use_coin") String useCoin);

    @FormUrlEncoded
    @POST("v2.0/ali/{user-id}/orders/{order-id}")
    Call<String> handleAliNotify(@Path("user-id") String userId, @Path("order-id") String orderId,
                                 @Field("notify_time") String notifyTime, @Field("notify_type") String notifyType,
                                 @Field("notify_id") String notifyId, @Field("sign_type") String signType,
                                 @Field("sign") String sign, @Field("out_trade_no") String outTradeNo,
                                 @Field("subject") String subject, @Field("trade_no") String tradeNo,
                                 @Field("trade_status") String tradeStatus, @Field("seller_id") String sellerId,
                                 @Field("seller_email") String sellerEmail, @Field("buyer_id") String buyerId,
                                 @Field("buyer_email") String buyerEmail, @Field("total_fee") String totalFee);
}
