/*
 * Sets global configuration when the game initialises and starts three reporting services when the
 * process is created, each tagged with the distribution channel.
 */
package com.obmebex.lms.matown.android;

import com.obmebex.gdx.config.GdxConfig;
import com.obmebex.gdx.config.ReleaseConfig;
import com.obmebex.lib.gdx.android.BaseGdxAndroidApplication;
import com.obmebex.lms.matown.MatownConfig;

public class LmsMatownApplication extends BaseGdxAndroidApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // Every service receives GdxConfig.channel, which initGame sets from BuildConfig.CHANNEL.
        initAnalytics(MatownConfig.ANALYTICS_TRACKING_ID, GdxConfig.channel);
        initUmeng(MatownConfig.APP_KEY, MatownConfig.APP_SECRET, GdxConfig.channel);
        initBugly(MatownConfig.PUSH_APP_KEY, GdxConfig.channel);
    }

    @Override
    public void initGame() {
        GdxConfig.channel = BuildConfig.CHANNEL;
        // A debug build counts as not a release, and any other build counts as a release.
        ReleaseConfig.isRelease = !BuildConfig.DEBUG;
    }

}
