/*
 * Checks the WeChat QR-code payment screen in two ways: offline, it only has to render the code
 * URL it was given; online, an order is made through WechatQRCodePaymentHandler against a
 * GameServerStub and the screen is left to poll. A background thread waits for a few polls, marks
 * the product paid on the server, and later takes the network away as a backstop. Polls are
 * counted as refresh calls on a Mockito delegate put in place of the purchase plugin, and every
 * shown code is read back from the ImageView's pixels with ZXing.
 */
package com.obmebex.lib.payment.view.wechat;

import static com.obmebex.lib.payment.StandInServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.AdditionalAnswers.delegatesTo;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockingDetails;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obmebex.babyutil.app.BaseActivity;
import com.obmebex.gdx.plugin.NetworkMonitor;
import com.obmebex.gdx.plugin.PluginRegistry;
import com.obmebex.gdx.plugin.ResourceBundlePlugin;
import com.obmebex.lib.payment.PaymentManager;
import com.obmebex.lib.payment.R;
import com.obmebex.lib.payment.StandInServer;
import com.obmebex.lib.payment.handler.user.PaymentUserManager;
import com.obmebex.lib.payment.handler.wechat.WechatQRCodePaymentHandler;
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


/**
 * The WeChat QR-code payment screen shows the order's code URL as a QR code that reads back, and
 * polls the purchase state until the product is paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class PaymentWechatFragmentTest {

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
    public void showsTheOrderAsAQrCode() throws Exception {
        // offline: the screen shows the code but does not poll the purchase state
        PluginRegistry.network = mock(NetworkMonitor.class);
        // Any URL serves here; the test checks only that the image decodes back to it.
        String codeUrl = "weixin://wxpay/bizpayurl?pr=Ab12Cd3";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentWechatActivity.class)
                .putExtra(PaymentWechatFragment.EXTRA_CODE_URL, codeUrl);

        PaymentWechatActivity activity = Robolectric.buildActivity(PaymentWechatActivity.class, intent).setup().get();

        assertEquals(codeUrl, readQrCode(activity));
    }

    @Test
    public void showsTheOrderCodeAndStopsPollingWhenPaid() throws Exception {
        // Without a monitor the screen keeps polling; the payer thread installs an offline mock
        // later to end it.
        PluginRegistry.network = null;
        Robolectric.buildActivity(LmsMatownActivity.class).setup();
        PaymentUserManager.getInstance().loginWithAccount("13700137000", "13700137000", "tel", null);
        // Login runs through the server, so the test waits until the user plugin reports it.
        waitFor(() -> PluginRegistry.userPlugin.isLoggedIn());
        PaymentManager.getInstance().setModuleId("matown");
        PaymentManager.getInstance().setProductId("bundle");
        // delegatesTo keeps the real plugin doing the work while Mockito records every call; it
        // replaces the registry field, so the screen polls through this recorder.
        ResourceBundlePlugin purchase = PluginRegistry.purchase = mock(ResourceBundlePlugin.class, delegatesTo(PluginRegistry.purchase));

        BaseActivity shop = Robolectric.buildActivity(BaseActivity.class).setup().get();
        WechatQRCodePaymentHandler.create(shop).pay();
        Intent intent = waitFor(() -> shadowOf(shop).getNextStartedActivity());
        String codeUrl = intent.getStringExtra(PaymentWechatFragment.EXTRA_CODE_URL);
        // The order's code URL must begin with this prefix; passing the URL as the message shows
        // it on failure.
        assertTrue(codeUrl, codeUrl.startsWith("weixin://wxpay/bizpayurl?pr=WECHAT"));
        // The screen polls on the main looper: the product is marked paid while it polls; offline
        // after 10 s more ends a poll that never stops.
        int[] pollsWhenPaid = {-1};
        Thread payer = new Thread(() -> {
            try {
                // At least three refresh calls first, so polling is known to be running before the
                // product turns paid.
                while (polls(purchase) < 3) {
                    Thread.sleep(25);
                }
                pollsWhenPaid[0] = polls(purchase);
                server.markPaid(PluginRegistry.userPlugin.getUserId(), "matown", "bundle");
                // If the screen finishes first, interrupt ends this sleep and the offline step
                // never runs.
                Thread.sleep(10000);
                PluginRegistry.network = mock(NetworkMonitor.class);
            } catch (InterruptedException stopped) {
            }
        });
        payer.start();
        Activity screen = Robolectric.buildActivity(PaymentWechatActivity.class, intent).setup().get();
        waitFor(() -> screen.isFinishing());
        // Stops the payer and waits for it, so it cannot touch PluginRegistry.network after the
        // test.
        payer.interrupt();
        payer.join();

        assertEquals(codeUrl, readQrCode(screen));
        // the screen's one polling loop may ask once more, and sees the product paid
        assertTrue(polls(purchase) + " polls, paid at " + pollsWhenPaid[0], polls(purchase) <= pollsWhenPaid[0] + 1);
    }

    /**
     * Counts calls named refresh on the recorder, with any arguments.
     */
    private static int polls(ResourceBundlePlugin purchase) {
        return (int) mockingDetails(purchase).getInvocations().stream()
                .filter(call -> call.getMethod().getName().equals("refresh")).count();
    }

    /**
     * Fails with a ClassCastException if the image is not a BitmapDrawable, and ZXing throws if no
     * code is found.
     */
    private static String readQrCode(Activity activity) throws Exception {
        ImageView qrCode = activity.findViewById(R.id.qrCode);
        Bitmap bitmap = ((BitmapDrawable) qrCode.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies the bitmap row by row with stride equal to its width into ARGB ints, the form
        // RGBLuminanceSource takes.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        return new QRCodeReader().decode(image).getText();
    }
}
