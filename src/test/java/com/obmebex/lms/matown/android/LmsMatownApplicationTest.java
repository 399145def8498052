/*
 * Clears the channel, runs the application's onCreate again by hand and checks that the build
 * channel reached GdxConfig and the analytics manager, and that RmadContext holds this
 * application.
 */
package com.obmebex.lms.matown.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.obmebex.gdx.config.GdxConfig;
import com.obmebex.lib.analytics.AnalyticsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The application sets the build's channel (initGame) before its analytics start, so analytics get
 * the channel tag.
 */
@RunWith(RobolectricTestRunner.class)
public class LmsMatownApplicationTest {

    @Test
    public void analyticsStartWithTheChannel() {
        LmsMatownApplication application = (LmsMatownApplication) RuntimeEnvironment.getApplication();
        // Robolectric has already run onCreate once to build the application, so the channel is
        // cleared first. The first assertion can then only pass if this onCreate call sets it
        // again.
        GdxConfig.channel = null;
        AnalyticsManager.getInstance().init(null, null);

        application.onCreate();

        assertEquals(BuildConfig.CHANNEL, GdxConfig.channel);
        assertEquals(BuildConfig.CHANNEL, AnalyticsManager.getInstance().getChannel());
        assertSame(application, lib.rmad.app.RmadContext.getApplication());
    }
}
