/*
 * Requests WeChat orders from the payment server, either as an order object parsed from JSON or as
 * a QR code URL. Both methods check connectivity first, build a URL from the /wechat base and the
 * user id, post the args as form parameters with the shared client, and call back on the main
 * looper. A transport failure, a malformed body, or an unacceptable QR text all reach the failure
 * callback, which carries no detail.
 */
package com.obmebex.lib.payment.order;

import android.os.Looper;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.obmebex.lib.net.http.HttpClientProvider;
import com.obmebex.lib.payment.ApiConfig;
import com.obmebex.ws.auth.data.v2.WechatOrder;

import cz.msebera.android.httpclient.Header;

import java.util.Map;

/**
 * Wechat 的订单操作客户端
 */
public class WechatOrderClient extends ConnectivityChecker {

    /**
     * Receives a parsed WechatOrder, or a bare failure when the request or parsing failed.
     */
    public interface OrderCallback {
        void onWechatOrderCreated(WechatOrder order);
        void onWechatOrderFailed();
    }

    public interface QrCodeCallback {
        void onQrCodeReceived(String qrCodeUrl);
        void onQrCodeFailed();
    }

    public static final String TAG = "WechatOrderClient";

    public static final String BASE_URL = ApiConfig.BASE_URL + "/wechat";

    public AsyncHttpClient client;

    public WechatOrderClient() {
        client = HttpClientProvider.getClient();
    }

    public void createOrder(String uid, Map<String, String> args, OrderCallback cb) {
        // Offline, the failure callback fires synchronously and no request is sent.
        if (!isConnected()) {
            cb.onWechatOrderFailed();
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(BASE_URL);
        sb.append("/").append(uid);
        // For uid "42" this gives BASE_URL + "/42/orders"; the uid is not encoded.
        sb.append("/orders");

        String url = sb.toString();

        Log.d(TAG, "createOrder:" + url);
        RequestParams params = new RequestParams(args);
        client.post(url, params, new AsyncHttpResponseHandler(Looper.getMainLooper()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                try {
                    // Parses the body with a default Gson; malformed JSON goes to failure, while
                    // an empty body parses to null and is passed on as a null order.
                    WechatOrder order = new GsonBuilder().create().fromJson(new String(bytes), WechatOrder.class);
                    cb.onWechatOrderCreated(order);
                } catch (JsonSyntaxException jpe) {
                    cb.onWechatOrderFailed();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                cb.onWechatOrderFailed();
            }
        });
    }

    public void createQRCodeOrder(String uid, Map<String, String> args, QrCodeCallback cb) {
        // Offline, onQrCodeFailed fires at once on the caller's thread.
        if (!isConnected()) {
            cb.onQrCodeFailed();
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(BASE_URL);
        sb.append("/").append(uid);
        // For uid "42" this gives BASE_URL + "/42/orders/qr_code".
        sb.append("/orders/qr_code");

        String url = sb.toString();

        Log.d(TAG, "createQRCodeOrder:" + url);
        RequestParams params = new RequestParams(args);
        client.post(url, params, new AsyncHttpResponseHandler(Looper.getMainLooper()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                // A null body fails; a body is passed on only when its text starts with "weixin",
                // so any other text, including an HTML error page, is reported as failure.
                if (bytes != null) {
                    String qrCodeUrl = new String(bytes);
                    if (isWeixinUrl(qrCodeUrl)) {
                        cb.onQrCodeReceived(qrCodeUrl);
                    } else {
                        cb.onQrCodeFailed();
                    }
                } else {
                    cb.onQrCodeFailed();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                cb.onQrCodeFailed();
            }
        });
    }

    /**
     * Case-sensitive prefix test: null or text such as "Weixin..." returns false.
     */
    private boolean isWeixinUrl(String qrCode) {
        if (qrCode != null && qrCode.startsWith("weixin")) {
            return true;
        } else {
            return false;
        }
    }
}
