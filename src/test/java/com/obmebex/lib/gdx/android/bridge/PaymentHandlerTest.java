/*
 * Runs the game's Android activity under Robolectric with no user logged in and records a purchase
 * event through the LogPlugin found in ServiceLocator. It then checks that the next activity
 * started is the phone login screen. The login activity is built from the captured intent, so its
 * phone-number field and register button come from its inflated layout.
 */
package com.obmebex.lib.gdx.android.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.obmebex.gdx.plugin.LogPlugin;
import com.obmebex.gdx.plugin.PluginRegistry;
import com.obmebex.gdx.plugin.ServiceLocator;
import com.obmebex.lib.payment.R;
import com.obmebex.lib.payment.view.login.AlipayPaymentLoginActivity;
import com.obmebex.lms.matown.android.LmsMatownActivity;
import com.obmebex.lms.matown.android.ShadowAndroidGraphics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Buying (LogPlugin.recordEvent) while nobody is logged in opens the SMS login screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class PaymentHandlerTest {

    @Test
    public void buyingWhileLoggedOutOpensTheLoginScreen() {
        // a fresh start: the user plugin is made anew, with nobody logged in
        PluginRegistry.userPlugin = PluginRegistry.user = null;
        LmsMatownActivity game = Robolectric.buildActivity(LmsMatownActivity.class).setup().get();
        assertFalse(PluginRegistry.userPlugin.isLoggedIn());

        ServiceLocator.get(LogPlugin.class).recordEvent("matown", "bundle", false);
        // Runs whatever the purchase call posted to the main looper, so the login activity has
        // been started before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(AlipayPaymentLoginActivity.class.getName(), started.getComponent().getClassName());
        // Building and setting up the login activity from the captured intent inflates its layout,
        // so the view lookups below check the real screen.
        AlipayPaymentLoginActivity login = Robolectric.buildActivity(AlipayPaymentLoginActivity.class, started).setup().get();
        assertNotNull(login.findViewById(R.id.txt_phone_number));
        assertNotNull(login.findViewById(R.id.btn_register));
    }
}
