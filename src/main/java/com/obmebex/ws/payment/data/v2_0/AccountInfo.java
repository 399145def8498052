package com.obmebex.ws.payment.data.v2_0;

import com.obmebex.gdx.record.Recordable;

/**
 * Account identity is a type tag plus an id; the no-argument constructor yields a guest telephone
 * account with id "0".
 */
public class AccountInfo implements Recordable {
    public static final String TELEPHONE = "tel";
    public static final String WECHAT = "wechat";
    public static final String HUAWEI = "huawei";
    public static final String NAMIBOX = "namibox";

    public static final String GUEST_ACCOUNT_ID = "0";

    private final String accountType;
    private final String accountId;

    public AccountInfo() {
        this.accountType = AccountInfo.TELEPHONE;
        this.accountId = GUEST_ACCOUNT_ID;
    }

    /**
     * Neither argument is checked; UserInfo keys its map by the type, so a null type becomes a
     * null key.
     */
    public AccountInfo(String accountType, String accountId) {
        this.accountType = accountType;
        this.accountId = accountId;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getAccountId() {
        return accountId;
    }

    /**
     * An account is known by its id, e.g. the phone number of a "tel" account.
     */
    public String getAccountName() {
        return accountId;
    }

    public Type getType() {
        return new Type(accountType);
    }

    /**
     * The account type as an object; its name is the type tag, e.g. "tel".
     */
    public static class Type {
        private final String name;

        public Type(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

}
