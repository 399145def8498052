/*
 * Keeps the user id in a persistent property so it outlives the process, reached through a lazily
 * created shared instance.
 */
package com.obmebex.lib.gdx.core.account.api;

import com.obmebex.gdx.io.persistent.property.PersistentProperty;

/**
 * @desc 将用户ID持久化保存
 */
public class UserIdStore {

    private static UserIdStore instance;
    private PersistentProperty<String> userIdProperty;
    public static final String USER_ID_KEY = "persistent_namibox_user_id";

    public static UserIdStore getInstance() {
        // Created on the first call. The constructor is also public, and every instance reads and
        // writes the same key.
        if (instance == null) {
            instance = new UserIdStore();
        }
        return instance;
    }

    public UserIdStore() {
        userIdProperty = new PersistentProperty<String>(USER_ID_KEY, "1.0");
    }

    public String getUserId() {
        return userIdProperty.getCurrentValue();
    }

    public void setUserId(String userId) {
        userIdProperty.updateAndSave(userId);
    }
}
