/*
 * Holds one fixed base address for account API requests; the class is marked deprecated.
 */
package com.obmebex.lib.gdx.core.account.api;

@Deprecated
public class ApiConfig {

    public static final String BASE_URL = "https://dev.partner.example/";
}
