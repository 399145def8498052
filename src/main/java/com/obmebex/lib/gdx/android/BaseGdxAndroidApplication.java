/*
 * Android Application entry point that, on creation, publishes itself and an internal storage to
 * RmadContext and then calls the initGame hook for subclasses.
 */
package com.obmebex.lib.gdx.android;

import android.app.Application;
import android.util.Log;

import com.obmebex.lib.analytics.AnalyticsManager;

import lib.rmad.app.RmadContext;
import lib.rmad.io.InternalStorage;

/**
 * Application base of the libGDX games: sets up the Android context and storage, then lets the
 * game set its own configuration (initGame) before the subclass starts its SDKs. No analytics,
 * statistics or crash SDK is built in; the init methods only keep or log what they are given.
 */
public class BaseGdxAndroidApplication extends Application {
    public static final String TAG = "BaseGdxAndroidApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        RmadContext.setApplication(this);
        RmadContext.setPersistentStorage(new InternalStorage(this));
        // Runs after the context and storage are set, so game configuration can use both.
        initGame();
    }

    /**
     * Game configuration (e.g. GdxConfig.channel); runs in onCreate before the subclass's SDK calls.
     */
    public void initGame() {
    }

    public void initAnalytics(String trackingId, String channel) {
        // Stores the values in the AnalyticsManager singleton.
        AnalyticsManager.getInstance().init(trackingId, channel);
    }

    public void initUmeng(String appKey, String appSecret, String channel) {
        // Only logs the app key and channel.
        Log.i(TAG, "statistics: " + appKey + ", channel " + channel);
    }

    public void initBugly(String appKey, String channel) {
        // Only logs the app key and channel.
        Log.i(TAG, "crash reporting: " + appKey + ", channel " + channel);
    }
}
