package com.obmebex.lib.payment.view.wechat;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obmebex.gdx.plugin.NetworkMonitor;
import com.obmebex.gdx.plugin.PluginRegistry;
import com.obmebex.lib.payment.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The WeChat QR-code payment screen shows the order's code URL as a QR code that reads back.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentWechatFragmentTest {

    @Test
    public void showsTheOrderAsAQrCode() throws Exception {
        // offline: the screen shows the code but does not poll the purchase state
        PluginRegistry.network = mock(NetworkMonitor.class);
        String codeUrl = "weixin://wxpay/bizpayurl?pr=Ab12Cd3";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentWechatActivity.class)
                .putExtra(PaymentWechatFragment.EXTRA_CODE_URL, codeUrl);

        PaymentWechatActivity activity = Robolectric.buildActivity(PaymentWechatActivity.class, intent).setup().get();

        ImageView qrCode = activity.findViewById(R.id.qrCode);
        Bitmap bitmap = ((BitmapDrawable) qrCode.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        assertEquals(codeUrl, new QRCodeReader().decode(image).getText());
    }
}
