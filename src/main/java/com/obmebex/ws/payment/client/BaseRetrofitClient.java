/*
 * Base for the payment clients: each instance builds its own Retrofit over BASE_URL, and
 * subclasses obtain service proxies from it through createService.
 */
package com.obmebex.ws.payment.client;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class BaseRetrofitClient {
    public static final String HTML_TAG = "<html>";
    public static final String NETWORK_ERROR_MESSAGE = "当前网络不可用";

    /**
     * Read once when the class loads; Retrofit requires the trailing slash, and relative service
     * paths resolve under /payment/.
     */
    public static String BASE_URL = System.getProperty("matown.server", "https://api.sample-edu.example") + "/payment/";

    private Retrofit retrofit;

    public BaseRetrofitClient() {
        // Scalars is registered first so String bodies stay raw text, while Gson decodes the typed
        // order and product bodies.
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    protected static boolean isNotHtmlBody(String body) {
        return body == null || !body.contains(HTML_TAG);
    }

    public <T> T createService(Class<T> serviceClass) {
        return retrofit.create(serviceClass);
    }


}
