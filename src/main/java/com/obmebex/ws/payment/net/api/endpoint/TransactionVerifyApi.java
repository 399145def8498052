/*
 * Verifies a transaction JSON with no user id, replying as a String.
 */
package com.obmebex.ws.payment.net.api.endpoint;

import com.obmebex.ws.payment.net.api.ResultCallback;

public interface TransactionVerifyApi {
    void verifyTransaction(String transactionJSON, ResultCallback<String> callback);
}
