/*
 * ResultEvent carrying UserInfo on success or a Throwable on failure. The nested
 * DeviceLimitReachedException is an AppRuntimeException with a fixed message that fits the failure
 * constructor.
 */
package com.obmebex.gdx.event.object;

import com.obmebex.gdx.event.ResultEvent;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.ws.payment.data.v2_0.UserInfo;

/**
 * 用户登录事件
 */
public class UserLoginEvent extends ResultEvent<UserInfo> {
    public UserLoginEvent(UserInfo result) {
        super(result);
    }

    public UserLoginEvent(Throwable error) {
        super(error);
    }

    // 异常部分
    public static class DeviceLimitReachedException extends AppRuntimeException {
        public DeviceLimitReachedException() {
            super("device limit is reached");
        }
    }
}
