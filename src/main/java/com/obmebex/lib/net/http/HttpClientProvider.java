/*
 * Creates one AsyncHttpClient on first use and returns it to every caller; synchronized so
 * concurrent first calls still share a single client.
 */
package com.obmebex.lib.net.http;

import com.loopj.android.http.AsyncHttpClient;

/**
 * Shared HTTP client of the payment and licensing requests.
 */
public class HttpClientProvider {

    private static AsyncHttpClient client;

    public static synchronized AsyncHttpClient getClient() {
        if (client == null) {
            client = new AsyncHttpClient();
        }
        return client;
    }
}
