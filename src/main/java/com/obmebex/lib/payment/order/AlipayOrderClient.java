/*
 * Sends Alipay order requests to the payment server and reports results through callbacks. Each
 * call first checks connectivity and, when offline, calls the failure callback at once without any
 * request; otherwise it builds a URL from the /ali base and the user id and sends it
 * asynchronously with the shared HTTP client. Results arrive on the main looper, and response
 * bodies are passed back as raw strings without parsing.
 */
package com.obmebex.lib.payment.order;

import android.os.Looper;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.obmebex.lib.net.http.HttpClientProvider;
import com.obmebex.lib.payment.ApiConfig;

import cz.msebera.android.httpclient.Header;

import java.util.Map;

/**
 * Alipay 的订单操作客户端
 *
 */
public class AlipayOrderClient extends ConnectivityChecker {

    public static final String TAG = "AlipayOrderClient";

    public static final String BASE_URL = ApiConfig.BASE_URL + "/ali";

    public AsyncHttpClient client;

    public AlipayOrderClient() {
        client = HttpClientProvider.getClient();
    }

    public void createOrder(String uid, Map<String, String> args, CreateOrderCallback callback) {
        // When offline the failure callback runs synchronously on the caller's thread, before
        // createOrder returns.
        if (!isConnected()) {
            callback.onCreateOrderFailed();
            return;
        }
        // The uid is appended without encoding; for uid "42" the URL is BASE_URL + "/42/orders",
        // and a null uid appears as "null".
        StringBuilder sb = new StringBuilder();
        sb.append(BASE_URL);
        sb.append("/").append(uid);
        sb.append("/orders");

        String url = sb.toString();

        Log.d(TAG, "createOrder:" + url);
        // The args map becomes form parameters of the POST body.
        RequestParams params = new RequestParams(args);
        // Binding the handler to the main looper makes both callbacks run on the main thread.
        client.post(url, params, new AsyncHttpResponseHandler(Looper.getMainLooper()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                // The body is decoded with the platform default charset and passed on as the order
                // id.
                callback.onOrderCreated(new String(bytes));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                // Both non-success HTTP statuses and transport errors land here, and no status or
                // cause is passed on.
                callback.onCreateOrderFailed();
            }
        });
    }

    /**
     * 已经取消掉的查询方法
     * @param uid
     * @param callback
     */
    @Deprecated
    public void retrieveOrders(String uid, RetrieveOrdersCallback callback) {
        if (!isConnected()) {
            callback.onRetrieveOrdersFailed();
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(BASE_URL);
        sb.append("/").append(uid);
        // Unlike createOrder, this path ends with a slash, for example BASE_URL + "/42/orders/".
        sb.append("/orders/");

        String url = sb.toString();

        Log.d(TAG, "retrieveOrders:" + url);
        client.get(url, new AsyncHttpResponseHandler(Looper.getMainLooper()){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                callback.onOrdersRetrieved(new String(bytes));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                callback.onRetrieveOrdersFailed();
            }
        });
    }


    /**
     * 创建订单回调
     */
    public interface CreateOrderCallback {
        /**
         * Receives the whole response body as text.
         */
        void onOrderCreated(String orderId);

        void onCreateOrderFailed();
    }

    /**
     * 已经取消掉的接口回调，查询订单
     */
    @Deprecated
    public interface RetrieveOrdersCallback {
        void onOrdersRetrieved(String orders);

        void onRetrieveOrdersFailed();
    }
}
