/*
 * Builds the versioned payment API base URL by appending "v2.0" to BuildConfig.SERVER_ROOT.
 */
package com.obmebex.lib.payment;

public class ApiConfig {

    public static final String BASE_URL = BuildConfig.SERVER_ROOT + "v2.0";
}
