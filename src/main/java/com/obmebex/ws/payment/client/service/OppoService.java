/*
 * Declares the Oppo endpoints: a form POST that creates an order, converted into OppoOrder, and a
 * POST that forwards a notification for a given user and order. Ids fill path segments, and other
 * order values go as form fields.
 */
package com.obmebex.ws.payment.client.service;

import com.obmebex.ws.payment.data.v2_0.OppoOrder;

import javax.ws.rs.core.Context;
import javax.ws.rs.core.Request;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface OppoService {
    /**
     * The path placeholder uses an underscore, {user_id}, while the notify path below uses
     * hyphenated names.
     */
    @FormUrlEncoded
    @POST("v2.0/oppo/{user_id}/orders")
    Call<OppoOrder> createOppoOrder(@Path("user_id") String userId, @Field("product_id") String productId,
                               @Field("app_id") String appId, @Field("module_id") String moduleId,
                               @Field("channel") String channel, @Field("use_coin") String useCoin);

    @FormUrlEncoded
    @POST("v2.0/oppo/{user-id}/orders/{order-id}")
    Call<String> handleOppoNotify(@Path("user-id") String userId, @Path("order-id") String orderId,
                                  @Context Request request);
}
