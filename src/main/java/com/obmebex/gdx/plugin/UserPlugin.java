/*
 * User session plugin: it is started with the other services to sync user info, then logs in and
 * out through callbacks. DEFAULT_USER_INFO is one shared instance that stands for a signed-out
 * user.
 */
package com.obmebex.gdx.plugin;

import com.obmebex.gdx.tasks.StartCallback;
import com.obmebex.gdx.tasks.Startable;
import com.obmebex.ws.payment.data.v2_0.AccountInfo;
import com.obmebex.ws.payment.data.v2_0.UserInfo;

/**
 * 用户插件：登录、登出、用户信息
 */
public interface UserPlugin extends Startable {

	/** 未登录时的用户（id 为 1） */
	public static final UserInfo DEFAULT_USER_INFO = new UserInfo(1, new AccountInfo());

	/** 同步用户信息 */
	@Override
	public void start(StartCallback callback);

	public int getUserId();

	public UserInfo getUserInfo();

	public boolean isLoggedIn();

	public void login(String accountId, String accountType, String accountField, LoginCallback callback);

	public void logout(LogoutCallback callback);

	/** 当前账号 */
	public default AccountInfo getAccount() {
		// Throws NullPointerException when getUserInfo returns null.
		return getUserInfo().getDefaultAccount();
	}

	public static interface LoginCallback {

		public void onSuccess(UserInfo userInfo);

		public void onFailure(Throwable throwable);
	}

	public static interface LogoutCallback {

		public void onSuccess();

		public void onFailure(Throwable throwable);
	}

	/**
	 * Marker subtypes that add nothing to their parents.
	 */
	public static interface UserInfoCallback extends LoginCallback {
	}

	public static interface ActionCallback extends LogoutCallback {
	}
}
