/*
 * ResultEvent carrying UserInfo on success, or the given Throwable on failure.
 */
package com.obmebex.gdx.event.object;

import com.obmebex.gdx.event.ResultEvent;
import com.obmebex.ws.payment.data.v2_0.UserInfo;

/**
 * 用户信息事件
 */
public class UserInfoEvent extends ResultEvent<UserInfo> {
    public UserInfoEvent(UserInfo result) {
        super(result);
    }

    public UserInfoEvent(Throwable error) {
        super(error);
    }
}
