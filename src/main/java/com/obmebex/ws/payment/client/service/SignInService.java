/*
 * Declares a bodiless POST that signs in the user whose id fills the path.
 */
package com.obmebex.ws.payment.client.service;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface SignInService {
    @POST("v2.0/signIn/{user_id}")
    Call<String> signIn(@Path("user_id") String userId);
}
