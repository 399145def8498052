/*
 * Queries product catalogues and purchase records through one Retrofit service and reports each
 * result asynchronously via ResultCallback. Three methods return product lists decoded by Gson:
 * all products for an app, those available to a user in an app, and those available to a user in
 * an app on one channel; two return lists of purchased product ids, for a user overall or within
 * one app. Each maps a 2xx response to onSuccess with the body, any other status to an Exception
 * holding the HTTP reason phrase, and a transport error to onFailure unchanged.
 */
package com.obmebex.ws.payment.client;

import com.obmebex.ws.auth.data.v2.ClientProduct;
import com.obmebex.ws.payment.net.api.ResultCallback;
import com.obmebex.ws.payment.net.api.endpoint.ProductApi;
import com.obmebex.ws.payment.client.service.ProductService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ProductApiClient extends BaseRetrofitClient implements ProductApi {

    private ProductService service;

    public ProductApiClient() {
        super();
        // Depends on the Retrofit instance made by super(), so it must run after it.
        service = super.createService(ProductService.class);
    }

    @Override
    public void queryProducts(
            final String appId,
            final ResultCallback<List<ClientProduct>> callback
    ) {
        // The app id is sent as the only argument of the module-keyed service call.
        final Call<List<ClientProduct>> productsCall = service.getProductsByModule(appId);
        productsCall.enqueue(new retrofit2.Callback<List<ClientProduct>>() {
            @Override
            public void onResponse(
                    Call<List<ClientProduct>> call,
                    Response<List<ClientProduct>> response
            ) {
                if (response.isSuccessful()) {
                    // The list is passed on as decoded, so an empty array arrives as an empty list
                    // and a missing body as null.
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new Exception(response.message()));
                }
            }

            @Override
            public void onFailure(Call<List<ClientProduct>> call, Throwable cause) {
                // Covers failures with no HTTP response at all, such as an unreachable host.
                callback.onFailure(cause);
            }
        });
    }

    @Override
    public void queryUserProducts(
            final String userId,
            final String appId,
            final ResultCallback<List<ClientProduct>> callback
    ) {
        // User id comes before app id; both are Strings, so swapping them still compiles but
        // queries the wrong user.
        final Call<List<ClientProduct>> userProductCall = service.getAvailableProductsByApp(
                userId,
                appId
        );
        userProductCall.enqueue(new retrofit2.Callback<List<ClientProduct>>() {
            @Override
            public void onResponse(
                    Call<List<ClientProduct>> call,
                    Response<List<ClientProduct>> response
            ) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new Exception(response.message()));
                }
            }

            @Override
            public void onFailure(Call<List<ClientProduct>> call, Throwable cause) {
                callback.onFailure(cause);
            }
        });
    }

    @Override
    public void queryProductsByChannel(
            final String userId,
            final String appId,
            final String channel,
            final ResultCallback<List<ClientProduct>> callback
    ) {
        // Same as queryUserProducts plus the channel as a third argument.
        final Call<List<ClientProduct>> channelProductCall = service.getAvailableProductsByChannel(
                userId,
                appId,
                channel
        );
        channelProductCall.enqueue(new retrofit2.Callback<List<ClientProduct>>() {
            @Override
            public void onResponse(
                    Call<List<ClientProduct>> call,
                    Response<List<ClientProduct>> response
            ) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new Exception(response.message()));
                }
            }

            @Override
            public void onFailure(Call<List<ClientProduct>> call, Throwable cause) {
                callback.onFailure(cause);
            }
        });
    }


    @Override
    public void queryUserProductIds(
            final String userId, final String appId, final ResultCallback<List<String>> callback) {
        // Returns id strings rather than full product objects.
        final Call<List<String>> userProductIdCall = service.getPurchasedProductsByApp(
                userId,
                appId
        );
        userProductIdCall.enqueue(new retrofit2.Callback<List<String>>() {
            @Override
            public void onResponse(
                    Call<List<String>> call, Response<List<String>> response
            ) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new Exception(response.message()));
                }
            }

            @Override
            public void onFailure(Call<List<String>> call, Throwable cause) {
                callback.onFailure(cause);
            }
        });
    }

    @Override
    public void queryProductIds(String userId, final ResultCallback<List<String>> callback) {
        // Same id-list request without an app filter, keyed on the user id alone.
        final Call<List<String>> productIdCall = service.getPurchasedProducts(userId);
        productIdCall.enqueue(new retrofit2.Callback<List<String>>() {
            @Override
            public void onResponse(
                    Call<List<String>> call, Response<List<String>> response
            ) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    // For example a 401 fails with the reason phrase Unauthorized; the error body
                    // is not read.
                    callback.onFailure(new Exception(response.message()));
                }
            }

            @Override
            public void onFailure(Call<List<String>> call, Throwable cause) {
                callback.onFailure(cause);
            }
        });
    }
}
