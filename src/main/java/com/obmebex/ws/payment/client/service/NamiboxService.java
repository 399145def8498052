/*
 * Declares the Namibox endpoints: product lookup, user change, order creation and payment
 * notification. All four are form POSTs. Only order creation takes an id from the path and
 * converts the reply into NamiboxOrder; the others return the raw body as a String.
 */
package com.obmebex.ws.payment.client.service;

import com.obmebex.ws.auth.data.v2.NamiboxOrder;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface NamiboxService {
    @FormUrlEncoded
    @POST("v2.0/namibox/products")
    Call<String> getNamiboxProducts(@Field("product_id") String productId);

    /**
     * Both user ids and the signature are sent in the form body; the path carries no id.
     */
    @FormUrlEncoded
    @POST("v2.0/namibox/users/change")
    Call<String> changeNamiboxUser(@Field("old_user_id") String oldUserId, @Field("new_user_id") String newUserId,
                                 @Field("notify_time") String notifyTime, @Field("sign") String sign);

    /**
     * Unlike the Wechat and Huawei order calls, there is no use_coin field.
     */
    @FormUrlEncoded
    @POST("v2.0/namibox/{uid}/orders")
    Call<NamiboxOrder> createNamiboxOrder(@Path("uid") String userId, @Field("product_id") String productId,
                                          @Field("app_id") String appId, @Field("module_id") String moduleId,
                                          @Field("device_ip") String deviceIp, @Field("channel") String channel);

    /**
     * User and order ids are form fields here, not path segments, so the URL is the same for every
     * notification.
     */
    @FormUrlEncoded
    @POST("v2.0/namibox/orders")
    Call<String> handleNamiboxNotify(@Field("user_id") String userId, @Field("order_id") String orderId,
                                @Field("trade_no") String tradeNo, @Field("notify_time") String notifyTime,
                                @Field("product_name") String productName, @Field("price") String price,
                                @Field("result") String result, @Field("buy_id") String buyId,
                                @Field("sign") String sign);
}
