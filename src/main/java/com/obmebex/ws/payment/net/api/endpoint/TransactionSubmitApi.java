/*
 * Submits a user's transaction JSON and delivers the reply as a String.
 */
package com.obmebex.ws.payment.net.api.endpoint;

import com.obmebex.ws.payment.net.api.ResultCallback;

public interface TransactionSubmitApi {
    void submitTransaction(String userId, String transactionJSON, ResultCallback<String> callback);
}
