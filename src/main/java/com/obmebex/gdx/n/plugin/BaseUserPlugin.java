/*
 * Holds the current user's info in a persisted property and keeps it in step with the payment
 * service. `login` either reuses the logged-in user or calls the service and stores the returned
 * user. `start` refreshes only the details of the stored user. `logout` notifies the service,
 * resets to the default user and then starts the resource plugin again. Each outcome goes to the
 * optional callback first and then to the event bus. Logged-in status is derived from the stored
 * info: a user id other than 1 and a state code other than "0".
 */
package com.obmebex.gdx.n.plugin;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.event.object.ActionEndEvent;
import com.obmebex.gdx.event.object.UserInfoEvent;
import com.obmebex.gdx.event.object.UserLoginEvent;
import com.obmebex.gdx.io.persistent.property.PersistentProperty;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.plugin.PluginRegistry;
import com.obmebex.gdx.plugin.UserPlugin;
import com.obmebex.gdx.tasks.StartCallback;
import com.obmebex.ws.payment.net.api.ResultCallback;
import com.obmebex.ws.payment.net.api.endpoint.UserPaymentApi;
import com.obmebex.ws.payment.data.v2_0.AccountInfo;
import com.obmebex.ws.payment.data.v2_0.UserInfo;

/**
 * 用户数据处理插件
 */
public class BaseUserPlugin implements UserPlugin {

	static final String TAG = "BaseUserPlugin";

	public static final String USER_INFO_KEY = "persistent_user_info";

	/**
	 * Starts as `DEFAULT_USER_INFO`, which `logout` restores.
	 */
	private PersistentProperty<UserInfo> userInfo = new PersistentProperty<UserInfo>(UserPlugin.DEFAULT_USER_INFO,
			USER_INFO_KEY, "2.5");

	@Override
	public void start(final StartCallback callback) {
		// A user who is not logged in gets an immediate failure, and no event is posted on this
		// path.
		if (!isLoggedIn()) {
			if (callback != null) {
				callback.onFailure(new AppRuntimeException("user id is not logged in"));
			}
			return;
		}

		if (GameConfig.loggingEnabled)
			Gdx.app.log(TAG, "sync user info, user id:" + getUserId());

		UserPaymentApi userService = PluginRegistry.services.getService(UserPaymentApi.class);
		userService.getUserInfo(String.valueOf(getUserId()), new ResultCallback<UserInfo>() {
			@Override
			public void onSuccess(UserInfo result) {
				// Only the details of the stored user are replaced; the user id, accounts and
				// account name stay as they were.
				userInfo.getValue().setDetails(result.getDetails());
				if (callback != null) {
					callback.onSuccess();
				}
				PluginRegistry.eventBus.post(new UserInfoEvent(userInfo.getValue()));
			}

			@Override
			public void onFailure(Throwable t) {
				if (callback != null) {
					callback.onFailure(t);
				}
				PluginRegistry.eventBus.post(new UserInfoEvent(t));
			}
		});
	}

	@Override
	public int getUserId() {
		// When no user info is stored, 1 is returned, which `isLoggedIn` treats as logged out.
		return userInfo.getValue() != null ? userInfo.getValue().getUserId() : 1;
	}

	@Override
	public UserInfo getUserInfo() {
		return userInfo.getValue();
	}

	@Override
	public void login(String accountId, String accountType, String accountField, final LoginCallback callback) {
		// An already logged-in user gets the stored info back without a service call; the given
		// account arguments are ignored.
		if (isLoggedIn()) {
			callback.onSuccess(getUserInfo());
			PluginRegistry.eventBus.post(new UserLoginEvent(getUserInfo()));
		} else {
			if (GameConfig.loggingEnabled)
				Gdx.app.log(TAG, "calling login rest service, account id:"
						+ accountId + ", account type:" + accountType + ", device id:" + PluginRegistry.devicePlugin.getDeviceId());

			UserPaymentApi userService = PluginRegistry.services.getService(UserPaymentApi.class);
			userService.loginUser(accountId, accountType, PluginRegistry.devicePlugin.getDeviceId(), accountField, new ResultCallback<UserInfo>() {
				public void onSuccess(UserInfo result) {
					// A null result from the login service is treated as the device limit being
					// reached.
					if (result == null) {
						Throwable throwable = new UserLoginEvent.DeviceLimitReachedException();
						if (callback != null) {
							callback.onFailure(throwable);
						}
						PluginRegistry.eventBus.post(new UserLoginEvent(throwable));
					} else {

						// The account name is the account field when one is given and not empty,
						// otherwise the account id.
						if (accountField != null && !accountField.equals("")) {
							result.setAccountName(accountField);
						} else  {
							result.setAccountName(accountId);
						}

						AccountInfo accountInfo = new AccountInfo(accountType, accountId);
						// The account map is cleared first, so only the account just used for
						// login remains, keyed by its type.
						result.getAccounts().clear();
						result.getAccounts().put(accountType, accountInfo);

						// The user is stored before the callback and the event, so both see the
						// new logged-in state through `getUserInfo`.
						userInfo.setValue(result);
						if (callback != null) {
							callback.onSuccess(result);
						}
						PluginRegistry.eventBus.post(new UserLoginEvent(result));
					}
				}

				public void onFailure(Throwable t) {
					if (callback != null) {
						callback.onFailure(t);
					}
					PluginRegistry.eventBus.post(new UserLoginEvent(t));
				}
			});
		}

	}

	@Override
	public void logout(final LogoutCallback callback) {
		if (!isLoggedIn()) {
			Throwable throwable = new AppRuntimeException("user id is not logged in");
			if (callback != null) {
				callback.onFailure(throwable);
			}
			PluginRegistry.eventBus.post(new ActionEndEvent(throwable));
			return;
		}

		if (GameConfig.loggingEnabled)
			Gdx.app.log(TAG, "log out user, user id:" + getUserId());

		UserPaymentApi userService = PluginRegistry.services.getService(UserPaymentApi.class);
		userService.updateUser(String.valueOf(getUserId()), PluginRegistry.devicePlugin.getDeviceId(), new ResultCallback<String>() {
			@Override
			public void onSuccess(String result) {
				// The default user info is restored only after the service call succeeds; a failed
				// call keeps the user logged in.
				userInfo.setValue(UserPlugin.DEFAULT_USER_INFO);

				// The outcome of starting the resource plugin again is what finally reaches the
				// caller and the `ActionEndEvent`.
				PluginRegistry.resourcePlugin.start(new StartCallback() {
					@Override
					public void onSuccess() {
						if (callback != null) {
							callback.onSuccess();
						}
						PluginRegistry.eventBus.post(new ActionEndEvent());
					}

					@Override
					public void onFailure(Throwable t) {
						if (callback != null) {
							callback.onFailure(t);
						}
						PluginRegistry.eventBus.post(new ActionEndEvent(t));
					}
				});

			}

			@Override
			public void onFailure(Throwable t) {
				if (callback != null) {
					callback.onFailure(t);
				}
				PluginRegistry.eventBus.post(new ActionEndEvent(t));
			}
		});
	}

	/**
	 * 判断用户是否已经登陆
	 * 
	 * @return true为已经登陆
	 */
	@Override
	public boolean isLoggedIn() {
		// When the stored info is null, `getUserId` returns 1 and the check stops early, so
		// `getUserInfo().getState()` is only reached when info is present.
		return getUserId() != 1 && !getUserInfo().getState().getCode().equals("0");
	}

}
