/*
 * Describes a user with a numeric id, a display name, a coin count, and a map of linked accounts
 * keyed by account type, plus a nested profile, a state and free-form details. The constructor and
 * getDefaultAccount fill the account map, and every account getter reads that same map. A guest
 * telephone account that is created on demand therefore also shows up later in getAccountInfos and
 * getAccountByType.
 */
package com.obmebex.ws.payment.data.v2_0;

import com.obmebex.gdx.record.Recordable;

import java.util.HashMap;
import java.util.Map;

public class UserInfo implements Recordable {

    private int userId;

    private String displayName;

    private int coin;

    /**
     * Keyed by AccountInfo.getAccountType(), so it holds one account per type; getAccountMap and
     * getAccounts both return this live map, not a copy.
     */
    private Map<String, AccountInfo> accountMap = new HashMap<String, AccountInfo>();

    private Profile profile = new Profile();

    private State state = new State();

    /**
     * Unlike the other members, this starts as null and stays null until setDetails is called.
     */
    private Map<String, String> details;

    public UserInfo() {
        super();
    }

    public UserInfo(int userId, AccountInfo... accountInfos) {
        this.userId = userId;
        // A later account with the same type replaces an earlier one, so passing two "tel"
        // accounts leaves only the second in the map.
        for (AccountInfo accountInfo : accountInfos) {
            this.accountMap.put(accountInfo.getAccountType(), accountInfo);
        }
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public Map<String, AccountInfo> getAccountMap() {
        return accountMap;
    }

    public void setAccountMap(Map<String, AccountInfo> accountMap) {
        this.accountMap = accountMap;
    }

    public Map<String, AccountInfo> getAccounts() {
        return accountMap;
    }

    public Profile getProfile() {
        return profile;
    }

    /**
     * The name the user logged in with; it is kept in the profile.
     */
    public void setAccountName(String accountName) {
        profile.name = accountName;
    }

    public State getState() {
        return state;
    }

    public Map<String, String> getDetails() {
        return details;
    }

    public void setDetails(Map<String, String> details) {
        this.details = details;
    }

    /**
     * The id of the default account, see getDefaultAccount.
     */
    public String getAccountId() {
        return getDefaultAccount().getAccountId();
    }

    public AccountInfo getAccountByType(String accountType){
        return accountMap.get(accountType);
    }

    public AccountInfo getDefaultAccount() {
        AccountInfo accountInfo;
        if (accountMap.size() > 0) {
            // With accounts present, this returns the first value the map's iteration yields, and
            // for a HashMap that does not follow insertion order.
            accountInfo = accountMap.values().iterator().next();
        }
        else {
            // An empty map gets a guest telephone account stored in it, so repeated calls return
            // that same object.
            accountInfo = new AccountInfo(AccountInfo.TELEPHONE, AccountInfo.GUEST_ACCOUNT_ID);
            accountMap.put(accountInfo.getAccountType(), accountInfo);
        }
        return accountInfo;
    }

    public AccountInfo[] getAccountInfos(){
		// The zero-length array argument lets toArray size the result; an empty map gives an empty
		// array.
		return this.accountMap.values().toArray(new AccountInfo[0]);
	}

    /**
     * What the user is called; the name is the account name given at login.
     */
    public static class Profile implements Recordable {
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * The account state sent by the server; code "0" means not logged in, which is also the
     * state of a UserInfo the server has not filled.
     */
    public static class State implements Recordable {
        private String code = "0";

        public String getCode() {
            return code;
        }
    }
}
