/*
 * Chooses debug or release server endpoints at startup. configure records the debug flag in
 * GdxConfig, fills the five URL fields and sets the GameConfig base URL from the same flag.
 * getBuildType and isDebugBuild read that flag back.
 */
package com.obmebex.lib.gdx.core;

import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.config.GdxConfig;

/**
 * Server endpoints, set as static fields by configure(); until configure runs, the URL fields are
 * null. The system property matown.server, when set, replaces each of them (a local stand-in).
 */
public class ServerConfig {

    public static String ossBaseUrl;
    public static String ossBucketUrl;
    public static String apiUrl;
    public static String biUrl;
    public static String fallbackApiUrl;
    /**
     * configure never changes enabled, which starts as true.
     */
    public static boolean enabled = true;
    public static String extraParams = "";

    /**
     * The matown.server property affects only the five URL fields; GameConfig.setBaseUrl always
     * picks its debug or release URL from isDebug.
     */
    public static void configure(boolean isDebug) {
        GdxConfig.debugEnabled = isDebug;
        // Example: configure(true) with the property unset gives each field its debug host. With
        // the property set, all five fields get that value whatever isDebug is.
        ossBaseUrl = System.getProperty("matown.server", isDebug ? "https://oss.dev.learnapp.example" : "https://oss.learnapp.example");
        ossBucketUrl = System.getProperty("matown.server", isDebug ? "https://bucket.storage.example" : "https://bucket-prod.storage.example");
        apiUrl = System.getProperty("matown.server", isDebug ? "https://api.dev.learnapp.example" : "https://api.learnapp.example");
        biUrl = System.getProperty("matown.server", isDebug ? "https://bi.dev.learnapp.example" : "https://bi.learnapp.example");
        fallbackApiUrl = System.getProperty("matown.server", isDebug ? "https://api.dev.learnapp.example" : "https://api.learnapp.example");
        GameConfig.setBaseUrl(isDebug ? GameConfig.DEBUG_URL : GameConfig.RELEASE_URL);
    }

    /**
     * Returns "debug" when the flag is true, else "release". Before configure runs, it reflects
     * whatever GdxConfig.debugEnabled already holds.
     */
    public static String getBuildType() {
        return GdxConfig.debugEnabled ? "debug" : "release";
    }

    public static boolean isDebugBuild() {
        return GdxConfig.debugEnabled;
    }
}
