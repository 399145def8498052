/*
 * Starts the real activity through Robolectric and checks the global state its start leaves
 * behind: the libGDX application singleton, the billing module, the server config, the payment
 * bridge and PaymentManager's ids and callback, that the activity keeps running, and the home game
 * moving from splash to map. All of these are static singletons, so each assertion reads whatever
 * the one setup() call wrote.
 */
package com.obmebex.lms.matown.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.game.GameEngine;
import com.obmebex.gdx.plugin.LogPlugin;
import com.obmebex.gdx.plugin.PluginRegistry;
import com.obmebex.gdx.plugin.ServiceLocator;
import com.obmebex.lib.gdx.android.bridge.PaymentHandler;
import com.obmebex.lib.gdx.core.ServerConfig;
import com.obmebex.lib.gdx.core.ui.splash.UiSplashGame;
import com.obmebex.lib.payment.PaymentManager;
import com.obmebex.lms.matown.billing.MatownBillingProvider;
import com.obmebex.lms.matown.ui.map.UiMapGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Android start: LmsMatownActivity runs the game engine in libGDX's Android backend, registers
 * the billing module, sets up payment, passes the licence check ("none" in this build) and launches
 * the splash, with the map as what the splash hands over to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class LmsMatownActivityTest {

    @Test
    public void startsTheGameWithPaymentAndSplash() {
        // setup() runs the whole start (create, start, resume and showing the window), so every
        // registration below has happened before the first assertion.
        LmsMatownActivity activity = Robolectric.buildActivity(LmsMatownActivity.class).setup().get();

        // Gdx.app being the activity shows that the libGDX Android backend initialised in
        // onCreate, which only gets past its OpenGL ES 2.0 check through ShadowAndroidGraphics.
        assertSame(activity, Gdx.app);
        assertTrue(PluginRegistry.billing.getModule("matown") instanceof MatownBillingProvider);
        assertNotNull(ServerConfig.apiUrl);

        // The LogPlugin slot holds the Android payment bridge; LmsMatownPlatformTest starts its
        // SMS login through this slot's recordEvent.
        assertTrue(ServiceLocator.get(LogPlugin.class) instanceof PaymentHandler);
        assertEquals("matown", PaymentManager.getInstance().getAppId());
        assertEquals(BuildConfig.CHANNEL, PaymentManager.getInstance().getChannelId());
        assertEquals(MatownBillingProvider.BUNDLE_ID, PaymentManager.getInstance().getProductId());
        assertNotNull(PaymentManager.getInstance().getPaymentCallback());

        assertFalse("licence \"none\" keeps the game running", activity.isFinishing());

        // The splash must be the home game first. Calling its finish callback by hand takes the
        // place of the splash ending, after which the home game must be the map.
        assertSame(UiSplashGame.getInstance(), GameEngine.getInstance().getHomeGame());
        UiSplashGame.getInstance().getSplashCallback().onSplashFinished();
        assertSame(UiMapGame.getInstance(), GameEngine.getInstance().getHomeGame());
    }
}
