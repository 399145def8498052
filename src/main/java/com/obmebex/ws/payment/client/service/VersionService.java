/*
 * Declares one GET of the relative path "version", returning its body as a String.
 */
package com.obmebex.ws.payment.client.service;

import retrofit2.Call;
import retrofit2.http.GET;

public interface VersionService {
    @GET("version")
    Call<String> getVersion();
}
