/*
 * Describes an operation outcome as a status code, an error code and an optional message, and
 * produces display text for it. An explicit message always wins; otherwise a STATUS_SUCCESS status
 * yields a success string, and a failure maps its error code to a string resource. The
 * device-limit text depends on the build flavor, with a separate string for the namibox flavor.
 */
package com.obmebex.lib.payment.model;

import android.content.res.Resources;

import com.obmebex.lib.payment.BuildConfig;
import com.obmebex.lib.payment.PaymentManager;
import com.obmebex.lib.payment.R;

import lib.rmad.app.RmadContext;

public class PaymentStatus {

    public static final int ERROR_NETWORK = 1; // 网络错误
    /**
     * Same value 1 as ERROR_NETWORK, so both map to the network message.
     */
    public static final int ERROR_NETWORK_ALT = 1; // 网络错误
    public static final int ERROR_DEVICE_LIMIT = 3; // 设备限制
    public static final int ERROR_SMS = 2; // 验证码错误
    public static final int ERROR_USER_CANCEL = 5; // 用户取消
    public static final int ERROR_INVALID_ACCOUNT = 6; // 账号异常
    public static final int STATUS_SUCCESS = 0;

    private int statusCode;
    private int errorCode;
    private String message;

    /**
     * errorCode stays 0, so a nonzero status with no message gives an empty string.
     */
    public PaymentStatus(int statusCode) {
        this.statusCode = statusCode;
    }

    public PaymentStatus(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public PaymentStatus(int statusCode, int errorCode) {
        this.statusCode = statusCode;
        this.errorCode = errorCode;
    }

    public PaymentStatus(int statusCode, int errorCode, String message) {
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        // An empty message is ignored and the text comes from the codes instead.
        if (message != null && !message.isEmpty()) {
            this.message = message;
        }
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        String msg = null;

        if (this.message != null) {
            msg = this.message;
        } else {
            // Resources are fetched before checking the codes, so even the path that returns ""
            // needs the application from RmadContext.
            Resources resources = RmadContext.getApplication().getResources();

            // The success check runs before the error code is read, so (0, 6) returns the success
            // text rather than the invalid-account text.
            if (statusCode == STATUS_SUCCESS) {
                // success case: get resource String
                return resources.getString(R.string.login_success);
            }

            // error case handler
            if (errorCode != 0) {
                switch (errorCode) {
                    case ERROR_NETWORK:
                        msg = resources.getString(R.string.payment_error_network);
                        break;
                    case ERROR_DEVICE_LIMIT:
                        // With the flavor shown in BuildConfig, "alipay", this takes the generic
                        // login_error_device_limit branch.
                        if (BuildConfig.FLAVOR != null && BuildConfig.FLAVOR.equals(PaymentManager.FLAVOR_NAMIBOX)) {
                            msg = resources.getString(R.string.login_error_device_limit_namibox);
                        } else {
                            msg = resources.getString(R.string.login_error_device_limit);
                        }
                        break;
                    case ERROR_SMS:
                        msg = resources.getString(R.string.login_error_sms);
                        break;
                    case ERROR_INVALID_ACCOUNT:
                        msg = resources.getString(R.string.login_error_invalid_account);
                        break;
                    case ERROR_USER_CANCEL:
                        msg = resources.getString(R.string.login_error_user_cancel);
                        break;
                    // Codes with no case, such as 4 or 7, fall back to login_error_other.
                    default:
                        msg = resources.getString(R.string.login_error_other);
                        break;
                }
            } else {
                msg = "";
            }
        }

        return msg;
    }

}
