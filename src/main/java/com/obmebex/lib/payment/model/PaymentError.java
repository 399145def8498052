/*
 * Carries a payment failure as a status code, an optional numeric error code and an optional
 * message, and turns them into display text. getMessage prefers an explicit message; otherwise it
 * maps the error code to a string resource of the running application, and returns an empty string
 * when the error code is zero. The status code is stored and returned but plays no part in the
 * text.
 */
package com.obmebex.lib.payment.model;

import android.content.res.Resources;

import com.obmebex.lib.payment.R;

import lib.rmad.app.RmadContext;

public class PaymentError {

    public static final int CODE_NONE = 0;

    public static final int ERROR_NETWORK = 1; // 网络错误
    /**
     * Shares the value 1 with ERROR_NETWORK, so both pick the same message; a switch may list only
     * one of them as a case.
     */
    public static final int ERROR_NETWORK_ALT = 1; // 网络错误
    public static final int ERROR_SERVER_VALIDATION = 2; // 服务器验证失败
    public static final int ERROR_PAYMENT = 3;
    public static final int ERROR_PRODUCT_UNAVAILABLE = 4;
    public static final int ERROR_USER_CANCEL = 5; // 用户取消支付

    public static final int ERROR_NOT_AUTHORIZED = 6;
    public static final int ERROR_SERVICE_UNAVAILABLE = 7;
    public static final int ERROR_BAN = 8;
    public static final int ERROR_PARAMETER = 9;


    private int statusCode;
    private int errorCode;
    private String message; // error message

    /**
     * Leaves errorCode at 0 and message null, so getMessage returns an empty string.
     */
    public PaymentError(int code) {
        this.statusCode = code;
    }

    /**
     * Stores the message as given, even when empty, so getMessage would then return "" without a
     * resource lookup.
     */
    public PaymentError(int code, String message) {
        this.statusCode = code;
        this.message = message;
    }

    public PaymentError(int code, int errorCode) {
        this.statusCode = code;
        this.errorCode = errorCode;
    }

    public PaymentError(int code, int errorCode, String message) {
        this.statusCode = code;
        this.errorCode = errorCode;
        // A null or empty message is not stored, so text falls back to the error code; for example
        // (3, 2, "") yields the server-validation string.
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
            if (errorCode != 0) {
                // Resources are fetched only when there is no message and the error code is
                // nonzero, so only that path needs the application from RmadContext.
                Resources resources = RmadContext.getApplication().getResources();
                switch (errorCode) {
                    case ERROR_NETWORK:
                        msg = resources.getString(R.string.login_error_network);
                        break;
                    case ERROR_SERVER_VALIDATION:
                        msg = resources.getString(R.string.payment_error_server_validation);
                        break;
                    case ERROR_PAYMENT:
                        msg = resources.getString(R.string.payment_error_payment);
                        break;
                    case ERROR_PRODUCT_UNAVAILABLE:
                        msg = resources.getString(R.string.payment_error_product_unavailable);
                        break;
                    case ERROR_NOT_AUTHORIZED:
                        msg = resources.getString(R.string.payment_error_not_authorized);
                        break;
                    case ERROR_BAN:
                        msg = resources.getString(R.string.payment_error_ban);
                        break;
                    case ERROR_SERVICE_UNAVAILABLE:
                        msg = resources.getString(R.string.payment_error_service_unavailable);
                        break;
                    case ERROR_USER_CANCEL:
                        msg = resources.getString(R.string.payment_error_user_cancel_payment);
                        break;
                    case ERROR_PARAMETER:
                        msg = resources.getString(R.string.payment_error_parameter);
                        break;
                    // Any code outside the listed ones, such as 10 or a negative value, gets the
                    // generic payment_error_other text.
                    default:
                        msg = resources.getString(R.string.payment_error_other);
                        break;
                }
            } else {
                msg = "";
            }
        }

        return msg;
    }
}
