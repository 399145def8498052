/*
 * Runs login and logout through the user plugin, the PaymentUserManager and the Retrofit clients
 * against a GameServerStub on a free port. The class setup saves the registry's user plugin and
 * service locator, points the Retrofit base URL at the stub and installs a fresh
 * DefaultServiceLocator. Before each test a fresh DefaultPlatformPlugin is installed, and the
 * class teardown restores the saved objects. Every callback puts its result or failure into one
 * queue, and next reads it.
 */
package com.obmebex.gdx.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obmebex.lib.payment.PaymentManager;
import com.obmebex.lib.payment.handler.user.PaymentUserManager;
import com.obmebex.lib.payment.model.PaymentStatus;
import com.obmebex.stub.server.GameServerStub;
import com.obmebex.ws.payment.client.BaseRetrofitClient;
import com.obmebex.ws.payment.data.v2_0.UserInfo;
import com.obmebex.ws.payment.net.api.ResultCallback;
import com.obmebex.ws.payment.net.api.endpoint.UserPaymentApi;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Login and logout (jobs 42, 62) through the user plugin and the Retrofit clients, against the
 * server stand-in on a free loopback port.
 */
public class UserAccountTest {

	private static GameServerStub server;
	private static UserPlugin userPlugin;
	private static ServiceLocatorPlugin services;

	/**
	 * One queue shared by every callback; both results and failures go into it.
	 */
	private final BlockingQueue<Object> results = new LinkedBlockingQueue<Object>();

	@BeforeClass
	public static void setUpClass() throws Exception {
		CoreInitializerTest.start();
		server = new GameServerStub(0);
		server.start();
		userPlugin = PluginRegistry.userPlugin;
		services = PluginRegistry.services;
		// A static base URL, so every client built after this line talks to the stub.
		BaseRetrofitClient.BASE_URL = server.getUrl() + "/payment/";
		// Both registry names get the same new locator, so services and serviceFactory build the
		// same clients.
		PluginRegistry.services = PluginRegistry.serviceFactory = new DefaultServiceLocator();
	}

	@AfterClass
	public static void tearDownClass() {
		server.stop();
		// The saved plugins are put back so that later test classes see the registry as
		// CoreInitializerTest left it.
		PluginRegistry.userPlugin = PluginRegistry.user = userPlugin;
		PluginRegistry.services = PluginRegistry.serviceFactory = services;
	}

	@Before
	public void setUp() {
		// Each test starts from a new, logged-out user plugin, so a login in one test does not
		// carry over.
		PluginRegistry.userPlugin = PluginRegistry.user = new DefaultPlatformPlugin();
	}

	@Test
	public void smsCodeThenPhoneLogin() throws Exception {
		UserPaymentApi api = PluginRegistry.serviceFactory.create(UserPaymentApi.class);
		api.queryUserStatus("12345", callback());
		// Read directly from the queue, not through next, because the expected result is a failure
		// and next would throw on it.
		assertEquals("手机号码格式不正确", ((Throwable) results.poll(5, TimeUnit.SECONDS)).getMessage());

		api.queryUserStatus("13900000001", callback());
		// For a valid number the success result is the code the stub sent by SMS, so it must equal
		// smsSentTo.
		Object code = next();
		assertEquals(server.smsSentTo("13900000001"), code);

		// The phone number is passed as both the account and the second argument.
		PaymentUserManager.getInstance().loginWithAccount("13900000001", "13900000001", "tel", statusCallback());
		assertEquals(PaymentStatus.STATUS_SUCCESS, ((PaymentStatus) next()).getStatusCode());
		assertTrue(PluginRegistry.userPlugin.isLoggedIn());
		assertEquals("13900000001", PaymentUserManager.getInstance().getUserName());
	}

	@Test
	public void logoutReturnsToTheDefaultUser() throws Exception {
		login("13900000002");
		PluginRegistry.userPlugin.logout(new UserPlugin.LogoutCallback() {
			@Override
			public void onSuccess() {
				results.add("logged out");
			}

			@Override
			public void onFailure(Throwable throwable) {
				results.add(throwable);
			}
		});
		assertEquals("logged out", next());
		assertFalse(PluginRegistry.userPlugin.isLoggedIn());
		// After logout the plugin is back to the default user, whose id is 1.
		assertEquals(1, PluginRegistry.userPlugin.getUserId());
	}

	@Test
	public void loginOnAFourthDeviceIsRefused() throws Exception {
		UserPaymentApi api = PluginRegistry.services.getService(UserPaymentApi.class);
		for (int i = 1; i <= 3; i++) {
			// Three logins for the same number from three other device ids all succeed first.
			api.loginUser("13900000005", "tel", "other-device-" + i, "", this.<UserInfo>callback());
			assertTrue(next() instanceof UserInfo);
		}
		// With three other devices already logged in, this login is the fourth and gets
		// ERROR_DEVICE_LIMIT, leaving the plugin logged out.
		PaymentUserManager.getInstance().loginWithAccount("13900000005", "13900000005", "tel", statusCallback());
		assertEquals(PaymentStatus.ERROR_DEVICE_LIMIT, ((PaymentStatus) next()).getErrorCode());
		assertFalse(PluginRegistry.userPlugin.isLoggedIn());
	}

	@Test
	public void logoutTheServerRefusesEndsInTheFailureCallback() throws Exception {
		login("13900000006");
		// the server no longer knows this device (it was logged out elsewhere)
		PluginRegistry.services.getService(UserPaymentApi.class).updateUser(
				String.valueOf(PluginRegistry.userPlugin.getUserId()), PluginRegistry.devicePlugin.getDeviceId(),
				callback());
		// The stub answers the update with the string "success".
		assertEquals("success", next());
		PluginRegistry.userPlugin.logout(new UserPlugin.LogoutCallback() {
			@Override
			public void onSuccess() {
				results.add("logged out");
			}

			@Override
			public void onFailure(Throwable throwable) {
				results.add(throwable.getMessage());
			}
		});
		// The refused logout ends in onFailure with the message "failure", and the user stays
		// logged in.
		assertEquals("failure", next());
		assertTrue(PluginRegistry.userPlugin.isLoggedIn());
	}

	/**
	 * Logs in with the phone number as both the account and the code, and requires a UserInfo
	 * result and a logged-in plugin.
	 */
	private void login(String phone) throws Exception {
		PluginRegistry.userPlugin.login(phone, "tel", phone, loginCallback());
		assertTrue(next() instanceof UserInfo);
		assertTrue(PluginRegistry.userPlugin.isLoggedIn());
	}

	private UserPlugin.LoginCallback loginCallback() {
		return new UserPlugin.LoginCallback() {
			@Override
			public void onSuccess(UserInfo userInfo) {
				results.add(userInfo);
			}

			@Override
			public void onFailure(Throwable throwable) {
				results.add(throwable);
			}
		};
	}

	/**
	 * A generic callback that puts a success value or a failure cause into results, whatever the
	 * result type is.
	 */
	private <T> ResultCallback<T> callback() {
		return new ResultCallback<T>() {
			@Override
			public void onSuccess(T result) {
				results.add(result);
			}

			@Override
			public void onFailure(Throwable cause) {
				results.add(cause);
			}
		};
	}

	/**
	 * Both outcomes put the PaymentStatus into the queue, so tests look at its status or error
	 * code to tell them apart.
	 */
	private PaymentManager.OrderStatusCallback statusCallback() {
		return new PaymentManager.OrderStatusCallback() {
			@Override
			public void onSuccess(PaymentStatus status) {
				results.add(status);
			}

			@Override
			public void onFailure(PaymentStatus status) {
				results.add(status);
			}
		};
	}

	/**
	 * Waits up to 5 s and returns null on timeout. A queued Throwable is rethrown as an
	 * AssertionError, so an unexpected failure ends the test.
	 */
	private Object next() throws InterruptedException {
		Object result = results.poll(5, TimeUnit.SECONDS);
		if (result instanceof Throwable) {
			throw new AssertionError(result);
		}
		return result;
	}
}
