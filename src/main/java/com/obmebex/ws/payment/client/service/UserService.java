/*
 * Declares the user-account endpoints used by AccountClient: SMS code, logout, login, product
 * lookup and account lookup. Ids travel as path segments, login adds two form fields, and the
 * product lookup adds query parameters.
 */
package com.obmebex.ws.payment.client.service;

import com.obmebex.ws.payment.data.v2_0.UserInfo;
import com.obmebex.ws.payment.data.v2_0.UserPaymentInfo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UserService {

    @GET("v2.0/users/sms/{phone_number}")
    Call<String> getSmsCode(@Path("phone_number") String phoneNumber);

    /**
     * Both values fill the path segments {uid} and {device}; the POST has an empty body.
     */
    @POST("v2.0/users/logout/{uid}/{device}")
    Call<String> logoutUser(@Path("uid") String userId, @Path("device") String deviceId);

    /**
     * account_id and device are path segments, while account_type and extras go in the form body.
     * Retrofit omits a null field, but a null path value makes Retrofit throw when the request is
     * built.
     */
    @FormUrlEncoded
    @POST("v2.0/users/login/{account_id}/{device}")
    Call<UserInfo> loginUser(@Path("account_id") String mobile, @Field("account_type") String accountType,
                             @Path("device") String deviceId, @Field("extras") String origin);

    /**
     * The modules array expands to repeated query pairs, for example modules=a&modules=b. A null
     * channel is left out of the query.
     */
    @GET("v2.0/users/{uid}/products")
    Call<UserPaymentInfo> getUserProducts(@Path("uid") String uid, @Query("channel") String channel,
                                          @Query("modules") String[] modules);

    @GET("v2.0/users/{uid}/account")
    Call<UserInfo> getUserAccount(@Path("uid") String uid);
}
