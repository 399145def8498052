/*
 * Sends a transaction JSON string for verification through a Retrofit service, without any user
 * id, and delivers the raw reply through ResultCallback asynchronously; a non-2xx status becomes
 * an Exception with the HTTP reason phrase.
 */
package com.obmebex.ws.payment.client;

import com.obmebex.ws.payment.net.api.ResultCallback;
import com.obmebex.ws.payment.net.api.endpoint.TransactionVerifyApi;
import com.obmebex.ws.payment.client.service.GdxVerifyService;

import retrofit2.Call;
import retrofit2.Response;

public class TransactionVerifyApiClient extends BaseRetrofitClient implements TransactionVerifyApi {

    private GdxVerifyService service;

    public TransactionVerifyApiClient() {
        super();
        service = super.createService(GdxVerifyService.class);
    }

    @Override
    public void verifyTransaction(String transactionJSON, final ResultCallback<String> callback) {
        // The JSON string is the only argument and is sent unparsed.
        final Call<String> iosCall = service.verifyGdxTransaction(transactionJSON);
        iosCall.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    // Success here means only an HTTP 2xx status; whether the transaction verified
                    // must be read from the body text.
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new Exception(response.message()));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable cause) {
                callback.onFailure(cause);
            }
        });
    }
}
