/*
 * Hands out API clients by interface class, creating each client on its first request and
 * returning that same instance afterwards.
 */
package com.obmebex.gdx.plugin;

import com.obmebex.ws.payment.net.api.endpoint.OppoApi;
import com.obmebex.ws.payment.net.api.endpoint.ServerStatusApi;
import com.obmebex.ws.payment.net.api.endpoint.UserPaymentApi;
import com.obmebex.ws.payment.client.AccountClient;
import com.obmebex.ws.payment.client.BaseRetrofitClient;
import com.obmebex.ws.payment.client.OppoApiClient;
import com.obmebex.ws.payment.client.VersionClient;

/**
 * 默认的提供平台服务插件
 */
public class DefaultServiceLocator implements ServiceLocatorPlugin {

	private VersionClient storeService = null;
	private AccountClient receiptService = null;
	private OppoApiClient subscriptionService = null;

	/**
	 * ServerStatusApi maps to VersionClient, UserPaymentApi to AccountClient and OppoApi to
	 * OppoApiClient; any other class yields null. The cast is unchecked, so a client that does not
	 * implement the requested type fails with ClassCastException where the caller assigns the
	 * result.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T getService(Class<T> service) {
		BaseRetrofitClient serviceClient = null;
		if (service == ServerStatusApi.class) { // 版本服务
			if (storeService == null) {
				storeService = new VersionClient();
			}
			serviceClient = storeService;
		} else if (service == UserPaymentApi.class) { // 用户支付服务
			if (receiptService == null) {
				receiptService = new AccountClient();
			}
			serviceClient = receiptService;
		} else if (service == OppoApi.class) { // Oppo支付服务
			if (subscriptionService == null) {
				subscriptionService = new OppoApiClient();
			}
			serviceClient = subscriptionService;
		}
		return (T) serviceClient;
	}
}
