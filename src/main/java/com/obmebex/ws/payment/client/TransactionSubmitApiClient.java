/*
 * Submits a user's transaction JSON for receipt verification through a Retrofit service and
 * reports the raw String reply asynchronously; non-2xx statuses fail with the HTTP reason phrase
 * and transport errors are forwarded.
 */
package com.obmebex.ws.payment.client;

import com.obmebex.ws.payment.net.api.ResultCallback;
import com.obmebex.ws.payment.net.api.endpoint.TransactionSubmitApi;
import com.obmebex.ws.payment.client.service.IosReceiptService;

import retrofit2.Call;
import retrofit2.Response;

public class TransactionSubmitApiClient extends BaseRetrofitClient implements TransactionSubmitApi {

    private IosReceiptService service;

    public TransactionSubmitApiClient() {
        super();
        service = super.createService(IosReceiptService.class);
    }

    @Override
    public void submitTransaction(
            String userId, String transactionJSON, final ResultCallback<String> callback
    ) {
        // The JSON is passed as an opaque String, neither parsed nor checked here, so malformed
        // input is sent as given.
        final Call<String> iosCall = service.verifyIosReceipt(userId, transactionJSON);
        iosCall.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    // The reply text is passed on whatever it says, so a rejection returned with
                    // status 200 still reaches onSuccess.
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
