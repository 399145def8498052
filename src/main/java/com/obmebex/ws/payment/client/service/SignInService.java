package com.obmebex.ws.payment.client.service;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Daily sign-in for a user.
 */
public interface SignInService {
    @FormUrlEncoded
    @POST("v2.0/signIn/{user_id}")
    Call<String> signIn(@Field("user_id") String userId);
}
