/*
 * Static helpers that each parse a JSON response string with libGDX's JsonReader and return one
 * field: the nested user id, the message, the error code, or whether a transaction id is present.
 * Each helper catches any Throwable and returns a fallback value instead of throwing.
 */
package com.obmebex.lib.gdx.core.account.api;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class ApiResponseParser {

    /**
     * Reads data.userid. A missing data object, a missing key or malformed JSON ends in the catch
     * and yields null.
     */
    public static String parseDataUserId(String response) {
        String userId;
        try {
            JsonValue jsonValue = new JsonReader().parse(response);
            userId = jsonValue.get("data").getString("userid");

            if (userId == null || userId.length() <= 0) {
                userId = null;
            }
        } catch (Throwable ignored) {
            userId = null;
        }
        return userId;
    }

    public static String parseMessage(String response) {
        String string;
        try {
            string = new JsonReader().parse(response).getString("msg");
        } catch (Throwable ignored) {
            string = null;
        }
        return string;
    }

    /**
     * -1 stands for an unparsable response or a missing errorcode field.
     */
    public static int parseErrorCode(String response) {
        int errorCode;
        try {
            errorCode = new JsonReader().parse(response).getInt("errorcode");
        } catch (Throwable ignored) {
            errorCode = -1;
        }
        return errorCode;
    }

    /**
     * True only when data.transaction_id exists and is non-empty. Any failure leaves the result
     * false.
     */
    public static boolean hasTransactionId(String response) {
        boolean result = false;
        try {
            String id = new JsonReader().parse(response).get("data").getString("transaction_id");
            if (id != null && id.length() > 0) {
                result = true;
            }
        } catch (Throwable ignored) {
        }
        return result;
    }
}
