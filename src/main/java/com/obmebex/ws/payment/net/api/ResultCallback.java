/*
 * Asynchronous outcome contract: onSuccess receives the typed result, onFailure any Throwable.
 */
package com.obmebex.ws.payment.net.api;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(Throwable cause);
}
