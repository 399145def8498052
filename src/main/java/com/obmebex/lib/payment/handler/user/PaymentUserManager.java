/*
 * Holds login and SMS-code state for the payment screens as a lazily created singleton.
 * sendSmsCode stores the code returned by UserPaymentApi in sentSmsCode, and isSmsCodeMatch later
 * checks user input against it. login keeps a LoginCallback and either answers at once or starts
 * the payment flow. loginWithAccount signs the user plugin into a given account and logs out a
 * different one first.
 */
package com.obmebex.lib.payment.handler.user;

import android.app.Activity;
import android.text.TextUtils;

import com.obmebex.gdx.event.object.UserLoginEvent;
import com.obmebex.gdx.plugin.PluginRegistry;
import com.obmebex.gdx.plugin.UserPlugin;
import com.obmebex.lib.payment.PaymentManager;
import com.obmebex.lib.payment.R;
import com.obmebex.lib.payment.model.PaymentStatus;
import com.obmebex.lib.payment.view.login.BasePaymentLoginFragment;
import com.obmebex.ws.payment.net.api.ResultCallback;
import com.obmebex.ws.payment.net.api.endpoint.UserPaymentApi;
import com.obmebex.ws.payment.data.v2_0.UserInfo;

public class PaymentUserManager {

    public static final String TAG = "PaymentUserManager";

    public static final int SMS_CODE_LENGTH = 6; //验证码长度

    public static PaymentUserManager instance;

    /**
     * Set by the last successful code request and cleared on any failure; a detached fragment
     * leaves it unchanged.
     */
    private String sentSmsCode;

    private LoginCallback loginCallback;

    public static PaymentUserManager getInstance() {
        if (instance == null) {
            instance = new PaymentUserManager();
        }
        return instance;
    }

    public static boolean isValidSmsCode(String smsCode) {
        String telRegex = "\\d{6}";
        if (TextUtils.isEmpty(smsCode)) {
            return false;
        } else {
            // matches() needs the whole string to fit, so exactly six digits pass: "123456" is
            // valid, while "1234567" and "12345a" are not.
            return smsCode.matches(telRegex);
        }
    }

    public static boolean isValidPhoneNumber(String phoneNumber) {
        // A 1 followed by ten digits, eleven in all: "12345678901" passes, while a leading + or a
        // country code fails.
        String telRegex = "[1]\\d{10}";
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        } else {
            return phoneNumber.matches(telRegex);
        }
    }

    public static boolean isValidHuaweiId(String huaweiId) {
    	return huaweiId.length() > 100;
    }

    public static boolean isNumericId(String namiboxId) {
        try {
            // parseInt accepts an optional sign but fails beyond int range, so "-5" is numeric
            // while "3000000000" and null are not.
            Integer.parseInt(namiboxId);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    public void sendSmsCode(String phoneNumber, final BasePaymentLoginFragment fragment) {
        final UserPaymentApi userService = PluginRegistry.serviceFactory.create(UserPaymentApi.class);
        userService.queryUserStatus(phoneNumber, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {

                // Skips the result when the fragment is gone or its activity is finishing, since
                // startCountdown and showError need a live fragment.
                if (fragment == null || !fragment.isAdded() || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                    return;
                }

                // The response string doubles as the code: six digits are kept as the sent code,
                // and anything else is shown to the user as an error message.
                if (isValidSmsCode(result)) {
                    sentSmsCode = result;
                    fragment.startCountdown();
                } else {
                    sentSmsCode = null;
                    fragment.showError(result);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (fragment == null || !fragment.isAdded() || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                    return;
                }

                sentSmsCode = null;
                fragment.showError(fragment.getResources().getString(R.string.get_sms_code_failure));
            }
        });

    }

    public boolean isSmsCodeMatch(String smsCode) {
        // Returns false whenever no code is held, including for any check made before a successful
        // request.
        return sentSmsCode != null && sentSmsCode.equals(smsCode);
    }

    public String getUserId() {
        return String.valueOf(PluginRegistry.userPlugin.getUserId());
    }

    public String getUserName() {
        return PluginRegistry.userPlugin.getUserInfo().getProfile().getName();
    }

    public String getAccountId() {
        return PluginRegistry.userPlugin.getUserInfo().getAccountId();
    }

    public void login(Activity gdxActivity, LoginCallback onLoginCallback) {
        // Either way the callback is stored first. A logged-in user gets onLoginRequired(null) at
        // once; otherwise the payment flow starts and the callback stays reachable through
        // getLoginCallback.
        if (PluginRegistry.userPlugin.isLoggedIn()) {
            loginCallback = onLoginCallback;

            if (loginCallback != null) {
                loginCallback.onLoginRequired(null);
            }
        } else {
            loginCallback = onLoginCallback;
            PaymentManager.getInstance().startPayment(gdxActivity);
        }
    }

    /**
     * 用户登录。
     */
    public void loginWithAccount(final String accountId, final String accountName,
            final String accountType, final PaymentManager.OrderStatusCallback loginCallback) {

        // The loginCallback parameter shadows the field, so this method never reads or changes the
        // stored LoginCallback.
        if (accountId == null) {
            //用户id不能为空
            if (loginCallback != null) {
                loginCallback.onFailure(new PaymentStatus(1, 6));
            }
            return;
        }

        if (PluginRegistry.userPlugin.isLoggedIn()) {
            // The already-signed-in check compares accountId with the profile name returned by
            // getUserName.
            if (accountId.equals(getInstance().getUserName())) {
                if (loginCallback != null) {

                    loginCallback.onSuccess(new PaymentStatus(0));
                }
            } else {

                PluginRegistry.userPlugin.logout(new UserPlugin.ActionCallback() {

                    @Override
                    public void onSuccess() {
                        // 重新登录当前用户
                        loginWithAccount(accountId, accountName, accountType, loginCallback);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (loginCallback != null) {
                            loginCallback.onFailure(new PaymentStatus(1, 1));
                        }
                    }
                });
            }

        } else {
            // Arguments go to the plugin in the order id, type, name, which differs from this
            // method's parameter order.
            PluginRegistry.userPlugin.login(accountId, accountType, accountName,
                    new UserPlugin.UserInfoCallback() {

                        @Override
                        public void onSuccess(UserInfo info) {

                            if (loginCallback != null) {
                                loginCallback.onSuccess(new PaymentStatus(0));
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            if (loginCallback != null) {
                                // A device-limit rejection reports PaymentStatus(1, 3); every
                                // other failure, like a failed logout, reports (1, 1).
                                if (t instanceof UserLoginEvent.DeviceLimitReachedException) {
                                    loginCallback.onFailure(new PaymentStatus(1, 3));
                                } else {
                                    loginCallback.onFailure(new PaymentStatus(1, 1));
                                }
                            }
                        }
                    });
        }
    }

    public LoginCallback getLoginCallback() {
        return loginCallback;
    }

    /**
     * Held by login and read back through getLoginCallback; onLoginRequired may receive null, as
     * login passes for an already logged-in user.
     */
    public interface LoginCallback {

        void onLoginRequired(Activity activity);

        void onSuccess();
    }

}
