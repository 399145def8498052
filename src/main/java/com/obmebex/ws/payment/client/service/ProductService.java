/*
 * Declares read-only GET endpoints for product lists. Each takes its selectors entirely from the
 * URL path and returns either product objects or plain product identifiers as lists. Because path
 * values are URL-encoded, a "/" inside an id cannot add a path level.
 */
package com.obmebex.ws.payment.client.service;

import com.obmebex.ws.auth.data.v2.ClientProduct;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ProductService {

    @GET("v2.0/products/{module_id}")
    Call<List<ClientProduct>> getProductsByModule(@Path("module_id") String moduleId);

    @GET("v2.0/products/available/{uid}/{app-id}")
    Call<List<ClientProduct>> getAvailableProductsByApp(@Path("uid") String userId, @Path("app-id") String appId);

    /**
     * Adds a third path segment to the by-app lookup. For example, uid "u1", app "a2" and channel
     * "c3" request v2.0/products/available/u1/a2/c3.
     */
    @GET("v2.0/products/available/{uid}/{app-id}/{channel}")
    Call<List<ClientProduct>> getAvailableProductsByChannel(@Path("uid") String userId, @Path("app-id") String appId,
                                                            @Path("channel") String channel);

    /**
     * These two return List<String> rather than ClientProduct objects.
     */
    @GET("v2.0/products/purchase/{uid}")
    Call<List<String>> getPurchasedProducts(@Path("uid") String userId);

    @GET("v2.0/products/purchase/{uid}/{app-id}")
    Call<List<String>> getPurchasedProductsByApp(@Path("uid") String userId, @Path("app-id") String appId);

}
