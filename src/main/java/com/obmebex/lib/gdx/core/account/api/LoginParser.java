/*
 * Parses a login response whose fields sit at the top level of the JSON object, either into a
 * UserInfo2 or into just the user id. Any failure becomes null.
 */
package com.obmebex.lib.gdx.core.account.api;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class LoginParser {

    /**
     * All three fields must parse. If any lookup throws, the half-filled object is dropped and
     * null is returned.
     */
    public static UserInfo2 parseUserInfo(String response) {

        UserInfo2 userInfo = null;

        try {
            JsonValue jsonValue = new JsonReader().parse(response);
            userInfo = new UserInfo2();

            userInfo.setUserId(jsonValue.getString("userid"));
            userInfo.setDisplayName(jsonValue.getString("user_name"));
            userInfo.setPhoneNumber(jsonValue.getString("phone_number"));
        } catch (Throwable ignored) {
            userInfo = null;
        }

        return userInfo;
    }

    /**
     * Unlike ApiResponseParser.parseDataUserId, this reads userid from the root object rather than
     * from data.
     */
    public static String parseUserId(String response) {

        String userId;

        try {
            JsonValue jsonValue = new JsonReader().parse(response);
            userId = jsonValue.getString("userid");

            // An empty user id is treated the same as a missing one.
            if (userId == null || userId.length() <= 0) {
                userId = null;
            }
        } catch (Throwable ignored) {
            userId = null;
        }

        return userId;
    }
}
