/*
 * Declares one form POST that sends a transaction string for a user, whose id fills the path, and
 * returns the reply as a String.
 */
package com.obmebex.ws.payment.client.service;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface IosReceiptService {
    @FormUrlEncoded
    @POST("v2.0/ios/{user-id}/receipts")
    Call<String> verifyIosReceipt(@Path("user-id") String userId,
                                  @Field("transaction") String transaction);
}
