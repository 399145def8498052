/*
 * Single callback-based check whose result is delivered as a String.
 */
package com.obmebex.ws.payment.net.api.endpoint;

import com.obmebex.ws.payment.net.api.ResultCallback;

public interface ServerStatusApi {
    void checkServerStatus(ResultCallback<String> callback);
}
