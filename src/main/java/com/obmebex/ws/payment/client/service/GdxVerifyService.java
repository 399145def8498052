/*
 * Declares one form POST that sends a transaction string to v2.0/gdx/verify and returns the reply
 * as a String.
 */
package com.obmebex.ws.payment.client.service;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface GdxVerifyService {
    @FormUrlEncoded
    @POST("v2.0/gdx/verify")
    Call<String> verifyGdxTransaction(@Field("transaction") String transaction);
}
