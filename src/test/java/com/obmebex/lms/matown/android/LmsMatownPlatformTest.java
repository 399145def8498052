/*
 * Drives the Android layer from a real activity start. Each test builds LmsMatownActivity, changes
 * what Robolectric's shadows report (the active network, the latest toast and AlertDialog, the
 * next started activity) and checks how the game reacts. One GameServerStub on loopback serves
 * every test in the class, so the SMS login reaches real HTTP endpoints. PluginRegistry's fields
 * are static and outlive a single test.
 */
package com.obmebex.lms.matown.android;

import static com.obmebex.lib.payment.StandInServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.obmebex.gdx.plugin.DialogPlugin;
import com.obmebex.gdx.plugin.LogPlugin;
import com.obmebex.gdx.plugin.PluginRegistry;
import com.obmebex.gdx.plugin.ServiceLocator;
import com.obmebex.lib.gdx.core.iap.IapController;
import com.obmebex.lib.gdx.core.iap.UnitPurchaseTask;
import com.obmebex.lib.gdx.core.ui.dialog.confirm.ConfirmMessages;
import com.obmebex.lib.payment.R;
import com.obmebex.lib.payment.StandInServer;
import com.obmebex.lib.payment.handler.user.PaymentUserManager;
import com.obmebex.lib.payment.view.login.AlipayPaymentLoginActivity;
import com.obmebex.stub.server.GameServerStub;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * The game on Android, from the activity's start: the device's network state and toasts, the
 * dialogs as AlertDialogs, and the SMS login with the shipped settings (against the server
 * stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class LmsMatownPlatformTest {

    private static GameServerStub server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.startForAndroid();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop(server);
    }

    @Test
    public void offlineALockedHouseShowsTheNetworkError() {
        Robolectric.buildActivity(LmsMatownActivity.class).setup();
        // With no active network info, ConnectivityManager reports the device as offline to
        // everything that asks after this line.
        connectivity().setActiveNetworkInfo(null);

        // house 2's purchase task as the map runs it
        new UnitPurchaseTask("matown", "bundle", "2", new IapController(PluginRegistry.plugins.get("matown"))) {
            @Override
            public void onAccessGranted(String productId, String unitId) {
            }
        }.execute();

        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onMobileDataTheDownloadAsksFirst() {
        Robolectric.buildActivity(LmsMatownActivity.class).setup();
        // A connected, available network of type TYPE_MOBILE with subtype 0, so the game sees
        // mobile data rather than Wi-Fi.
        connectivity().setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        IapController controller = new IapController(PluginRegistry.plugins.get("matown"));

        controller.downloadProduct("bundle");

        // The download warning sits in the controller's confirm dialog as soon as downloadProduct
        // returns.
        assertEquals(ConfirmMessages.DOWNLOAD_WARNING, controller.confirmDialog.getMessage());
    }

    @Test
    public void confirmIsAnAlertDialogWhosePositiveButtonAnswers() {
        LmsMatownActivity game = Robolectric.buildActivity(LmsMatownActivity.class).setup().get();
        DialogPlugin.ConfirmCallback callback = mock(DialogPlugin.ConfirmCallback.class);

        // devicePlugin shows the confirm as a platform AlertDialog, which is why ShadowAlertDialog
        // can hand it back as the latest dialog.
        PluginRegistry.devicePlugin.showConfirm("", ConfirmMessages.DOWNLOAD_WARNING, "确定", "取消", callback);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click is handled through work posted to the main looper, and idle() runs that work
        // before the game-thread runnables are drained.
        shadowOf(Looper.getMainLooper()).idle();
        // the game thread's render loop never runs here: run what was posted to it
        for (Runnable posted : game.getRunnables()) {
            posted.run();
        }

        // With Mockito's default count, verify fails unless onConfirm was called exactly once.
        verify(callback).onConfirm();
    }

    @Test
    public void smsLoginRefusesABadPhoneNumberAndAWrongCode() throws Exception {
        // Both user fields start null before the activity start. The isLoggedIn checks below then
        // read a plugin set during this test, not one left by an earlier test.
        PluginRegistry.userPlugin = PluginRegistry.user = null;
        LmsMatownActivity game = Robolectric.buildActivity(LmsMatownActivity.class).setup().get();
        // With no user logged in, a purchase through the payment bridge starts the login screen.
        // After idling, the intent it started is taken from the shadow and used to build that
        // screen as the game would.
        ServiceLocator.get(LogPlugin.class).recordEvent("matown", "bundle", false);
        shadowOf(Looper.getMainLooper()).idle();
        AlipayPaymentLoginActivity login = Robolectric.buildActivity(AlipayPaymentLoginActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        EditText phoneInput = login.findViewById(R.id.txt_phone_number);
        EditText codeInput = login.findViewById(R.id.txt_sms_code);
        TextView error = login.findViewById(R.id.error_hint);

        // Ten digits that do not start with 1 fail the phone check. The valid number below has
        // eleven digits starting with 1, which matches the server's pattern 1 followed by ten
        // digits.
        phoneInput.setText("2380013800");
        login.findViewById(R.id.btn_register).performClick();
        assertEquals(login.getString(R.string.register_phone_number_error), error.getText().toString());

        final String phone = "13900139000";
        phoneInput.setText(phone);
        // The code arrives in the background. waitFor polls until the user manager holds the same
        // code the server recorded for this phone, then returns it.
        login.findViewById(R.id.btn_sms_code).performClick();
        final String code = waitFor(() -> PaymentUserManager.getInstance().isSmsCodeMatch(server.smsSentTo(phone))
                ? server.smsSentTo(phone) : null);
        // Builds a wrong code that differs from the right one in the first digit only: that digit
        // is raised by one, modulo 10, and the rest is kept. For example, "950123" becomes
        // "050123", so it still has six digits.
        codeInput.setText((char) ('0' + (code.charAt(0) - '0' + 1) % 10) + code.substring(1));
        login.findViewById(R.id.btn_register).performClick();
        // The failed check reports back through the main looper, so it is idled before the error
        // hint and the login state are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(login.getString(R.string.login_error_sms), error.getText().toString());
        assertFalse(PluginRegistry.userPlugin.isLoggedIn());

        codeInput.setText(code);
        login.findViewById(R.id.btn_register).performClick();
        // With the right code, the login completes in the background; waitFor returns once the
        // user plugin reports a login.
        waitFor(() -> PluginRegistry.userPlugin.isLoggedIn());
    }

    /**
     * The shadow of the application's ConnectivityManager, through which tests set the network the
     * game sees.
     */
    private static ShadowConnectivityManager connectivity() {
        return shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
    }
}
