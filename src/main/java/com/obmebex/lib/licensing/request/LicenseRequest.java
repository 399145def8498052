/*
 * Asks the license server whether a device is licensed. It sends the device id as a GET parameter
 * through the shared HTTP client and hands the raw reply text to the listener.
 */
package com.obmebex.lib.licensing.request;

import android.os.Looper;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.obmebex.lib.licensing.LicenseConfig;
import com.obmebex.lib.net.http.HttpClientProvider;

import cz.msebera.android.httpclient.Header;

/**
 * 远程授权请求：向授权服务器发送设备号，服务器返回 "true" 或 "false"
 */
public class LicenseRequest {

    public void send(String deviceId, final LicenseRequestListener listener) {
        RequestParams params = new RequestParams();
        params.put("device_id", deviceId);
        HttpClientProvider.getClient().get(LicenseConfig.LICENSE_URL, params,
                new AsyncHttpResponseHandler(Looper.getMainLooper()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                        // The body is decoded with the platform default charset; a null body is
                        // passed on as an empty string.
                        listener.onResponse(bytes != null ? new String(bytes) : "");
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                        // Every failure, whether HTTP error or transport, ends in onError without
                        // the status or cause.
                        listener.onError();
                    }
                });
    }

    /**
     * 授权请求回调
     */
    public interface LicenseRequestListener {
        void onResponse(String response);

        void onError();
    }
}
