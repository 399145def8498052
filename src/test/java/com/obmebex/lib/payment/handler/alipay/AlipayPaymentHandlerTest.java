/*
 * Walks one Alipay purchase of matown/bundle through Robolectric activities against a
 * GameServerStub that answers on the main thread. A logged-event from the game leads to the login
 * activity, whose SMS code is read back from the server, and after login the game starts the pay
 * activity. That pay intent is then built three times: once with the pay task unpaid (error
 * toast), once with no active network (progress dismissed), and once with the pay task and server
 * both marked paid (screen finishes with the already-paid toast).
 */
package com.obmebex.lib.payment.handler.alipay;

import static com.obmebex.lib.payment.StandInServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.obmebex.gdx.plugin.LogPlugin;
import com.obmebex.gdx.plugin.PluginRegistry;
import com.obmebex.gdx.plugin.ServiceLocator;
import com.obmebex.lib.payment.R;
import com.obmebex.lib.payment.StandInServer;
import com.obmebex.lib.payment.handler.user.PaymentUserManager;
import com.obmebex.lib.payment.view.login.AlipayPaymentLoginActivity;
import com.obmebex.lib.payment.view.pay.AlipayPaymentPayActivity;
import com.obmebex.lms.matown.android.LmsMatownActivity;
import com.obmebex.lms.matown.android.ShadowAndroidGraphics;
import com.obmebex.stub.server.GameServerStub;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Buying with Alipay against the server stand-in: SMS login, then the order; the pay task answers
 * unpaid and the user sees the payment error. Once the test's own calls make the pay task and the
 * server say paid, the product sync verifies it and the payment screen closes as a success.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class AlipayPaymentHandlerTest {

    /**
     * One server for the class; its SMS records and paid marks last across the whole test.
     */
    private static GameServerStub server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.startForAndroid();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop(server);
        // PayTask's paid flag is static and the test sets it true, so it is put back for later
        // test classes in the same JVM.
        PayTask.setPaid(false);
    }

    @Test
    public void loginThenPayUnpaidThenPaid() throws Exception {
        // Clears both user fields so the purchase starts logged out and has to pass through the
        // login screen.
        PluginRegistry.userPlugin = PluginRegistry.user = null;
        final LmsMatownActivity game = Robolectric.buildActivity(LmsMatownActivity.class).setup().get();
        ServiceLocator.get(LogPlugin.class).recordEvent("matown", "bundle", false);
        shadowOf(Looper.getMainLooper()).idle();
        // After the event and a looper pass, the game's next started activity is taken as the
        // login screen's intent.
        Intent loginIntent = shadowOf(game).getNextStartedActivity();
        AlipayPaymentLoginActivity login = Robolectric.buildActivity(AlipayPaymentLoginActivity.class, loginIntent).setup().get();

        final String phone = "13800138000";
        ((EditText) login.findViewById(R.id.txt_phone_number)).setText(phone);
        login.findViewById(R.id.btn_sms_code).performClick();
        // Waits until the server holds an SMS code for this phone and the user manager accepts it,
        // so the code typed next is one the register click will match.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.smsSentTo(phone) != null && PaymentUserManager.getInstance().isSmsCodeMatch(server.smsSentTo(phone));
            }
        });
        ((EditText) login.findViewById(R.id.txt_sms_code)).setText(server.smsSentTo(phone));
        login.findViewById(R.id.btn_register).performClick();

        // logged in, the purchase goes on to the pay screen
        Intent payIntent = waitFor(new Callable<Intent>() {
            public Intent call() {
                return shadowOf(game).getNextStartedActivity();
            }
        });
        assertEquals(AlipayPaymentPayActivity.class.getName(), payIntent.getComponent().getClassName());
        assertTrue(PluginRegistry.userPlugin.isLoggedIn());

        // Drops toasts from earlier steps so the wait below can only see one raised by this pay
        // screen.
        ShadowToast.reset();
        Robolectric.buildActivity(AlipayPaymentPayActivity.class, payIntent).setup();
        // First pay screen: the pay task still answers unpaid, so this error toast is what ends
        // the wait.
        final String unpaid = RuntimeEnvironment.getApplication().getString(R.string.payment_error_payment);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return unpaid.equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // offline, the order is not made: the starting progress goes away with the error
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the real network state can be restored after the offline attempt.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(AlipayPaymentPayActivity.class, payIntent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is the progress from this second pay screen; it must already be gone,
        // since no order was made.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(connectivity).setActiveNetworkInfo(online);

        // Both answers must say paid: the pay task's flag and the server's record for the
        // logged-in user, with the same module and product as the logged event.
        PayTask.setPaid(true);
        server.markPaid(PluginRegistry.userPlugin.getUserId(), "matown", "bundle");
        final Activity pay = Robolectric.buildActivity(AlipayPaymentPayActivity.class, payIntent).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return pay.isFinishing();
            }
        });
        // The success text comes from the gdx android library's resources, not the payment
        // library's R.
        assertEquals(RuntimeEnvironment.getApplication().getString(com.obmebex.lib.gdx.android.R.string.already_pay_for_product),
                ShadowToast.getTextOfLatestToast());
    }
}
