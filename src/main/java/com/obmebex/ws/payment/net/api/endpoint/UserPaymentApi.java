/*
 * Callback-based user operations: status, update, login from a code with app, language and
 * channel, payment lookup across several channels, a user check yielding an ApiResult, and user
 * info retrieval.
 */
package com.obmebex.ws.payment.net.api.endpoint;

import com.obmebex.ws.common.ApiResult;
import com.obmebex.ws.payment.net.api.ResultCallback;
import com.obmebex.ws.payment.data.v2_0.UserInfo;
import com.obmebex.ws.payment.data.v2_0.UserPaymentInfo;

public interface UserPaymentApi {
    void queryUserStatus(String userId, ResultCallback<String> callback);

    void updateUser(String userId, String info, ResultCallback<String> callback);

    void loginUser(
            String code,
            String appId,
            String language,
            String channel,
            ResultCallback<UserInfo> callback
    );

    /**
     * Takes channels as an array, so one query can span several channels.
     */
    void queryUserPayments(
            String userId,
            String appId,
            String[] channels,
            ResultCallback<UserPaymentInfo> callback
    );

    void checkUser(String userId, ResultCallback<ApiResult> callback);

    void getUserInfo(String userId, ResultCallback<UserInfo> callback);
}
