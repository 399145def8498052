/*
 * Implements ServerStatusApi with a single asynchronous GET of the version endpoint, delivering
 * the raw String body or an error to the caller's callback.
 */
package com.obmebex.ws.payment.client;

import com.obmebex.ws.payment.net.api.ResultCallback;
import com.obmebex.ws.payment.net.api.endpoint.ServerStatusApi;
import com.obmebex.ws.payment.client.service.VersionService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VersionClient extends BaseRetrofitClient implements ServerStatusApi {
    public VersionClient() {
        super();
    }

    @Override
    public void checkServerStatus(final ResultCallback<String> callback) {
        // The service is created anew on every check instead of being kept in a field, so no proxy
        // is shared between calls.
        VersionService versionRetrofitService = super.createService(VersionService.class);
        Call<String> call = versionRetrofitService.getVersion();
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Any 2xx counts as success; the body is passed on unparsed and may be null.
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure(new Exception(response.message()));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

}
