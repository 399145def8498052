/*
 * Plain holder for a user's id, display name and phone number, filled by LoginParser.parseUserInfo
 * from a login response.
 */
package com.obmebex.lib.gdx.core.account.api;

/**
 * @desc 用户信息
 */
public class UserInfo2 {

    private String userId;

    private String displayName;

    private String phoneNumber;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
