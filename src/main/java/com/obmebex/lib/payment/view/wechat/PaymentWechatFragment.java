/*
 * Shows a WeChat payment QR code built from a URL in the host activity's intent, and polls the
 * purchase plugin until the product is reported purchased. onCreateView draws the code and then
 * calls checkPaymentStatus, which returns at once because paused starts true; onResume clears
 * paused and starts the real polling. Each poll refreshes purchases, then either reports success
 * through the PaymentManager callback or waits out the rest of MIN_WAIT_MS and polls again.
 * onPause sets paused, so the chain stops at its next check.
 */
package com.obmebex.lib.payment.view.wechat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obmebex.gdx.plugin.PluginRegistry;
import com.obmebex.gdx.tasks.StartCallback;
import com.obmebex.lib.payment.PaymentManager;
import com.obmebex.lib.payment.R;
import com.obmebex.lib.payment.model.PaymentError;
import com.obmebex.lib.payment.qrcode.QrCodeEncoder;

public class PaymentWechatFragment extends Fragment {

    /**
     * Intent extra key holding the URL that is encoded into the QR code.
     */
    public static final String EXTRA_CODE_URL = "code_url";

    /**
     * Minimum spacing in milliseconds between the start of one poll and the start of the next.
     */
    public final static int MIN_WAIT_MS = 1000;

    /**
     * Starts true so polling only begins once onResume runs; onPause sets it back to end the loop.
     */
    private boolean paused = true;

    private View rootView;

    private ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_payment_wechat, container, false);

        // Read from the activity's intent, not from fragment arguments; the intent must carry
        // extras, or getExtras returns null and this throws.
        String url = getActivity().getIntent().getExtras().getString(EXTRA_CODE_URL);

        backButton = (ImageView) rootView.findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point pt = new Point();
        display.getSize(pt);
        int width = pt.x;
        int height = pt.y;

        // The side is two thirds of the shorter screen edge, so the square code fits in either
        // orientation; a 1080 by 1920 screen gives 1080 * 2 / 3 = 720 pixels.
        int len = Math.min(width, height) * 2 / 3;
        // The decoded drawable is handed to the encoder along with the URL and size, and the
        // variable is then reused for the encoder's result.
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.yangyang);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.qrCode);
        bitmap = QrCodeEncoder.encode(url, len, len, bitmap);
        // When the encoder returns null, the image view keeps whatever its layout set.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }

        checkPaymentStatus();

        return rootView;
    }

    // 轮询支付结果，直到已购买或页面暂停
    private void checkPaymentStatus() {
        // This also ends the recursion: every retry comes back through here, so a paused fragment
        // schedules nothing more.
        if (paused) {
            return;
        }

        // Taken before the refresh so the time the refresh takes counts toward the minimum wait.
        final long start = System.currentTimeMillis();
        final String module = PaymentManager.getInstance().getModuleId();
        final String product = PaymentManager.getInstance().getProductId();
        // With no network, or with an empty or null module or product id, nothing is scheduled and
        // polling stays stopped until the next onResume.
        if (PluginRegistry.network.isConnected() && module != null && !module.equals("") && product != null
                && !product.equals("")) {

            PluginRegistry.purchase.refresh(new StartCallback() {

                @Override
                public void onSuccess() {
                    // On purchase the callback receives PaymentError(0) through onPaymentError,
                    // and the loop ends because no further check is made.
                    if (PluginRegistry.purchase.isPurchased(module, product)) {
                        if (PaymentManager.getInstance().getPaymentCallback() != null) {
                            PaymentManager.getInstance().getPaymentCallback()
                                    .onPaymentError(getActivity(), new PaymentError(0));
                        }
                    }
                    else {
                        // Not yet purchased: pad the wait out to MIN_WAIT_MS, then poll again.
                        waitRemainingTime(start);
                        checkPaymentStatus();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // A failed refresh is retried the same way as an unpaid result.
                    waitRemainingTime(start);
                    checkPaymentStatus();
                }
            });

        }
    }

    /**
     * Sleeps the current thread for whatever is left of MIN_WAIT_MS since start. If the refresh
     * took 300 ms it sleeps 700 ms; if it took 1500 ms it returns at once. An interrupt ends the
     * sleep early and is ignored.
     */
    private void waitRemainingTime(long start) {
        final long remainingTime = PaymentWechatFragment.MIN_WAIT_MS
                - (System.currentTimeMillis() - start);
        if (remainingTime > 0) {
            try {
                Thread.sleep(remainingTime);
            } catch (InterruptedException ex) {
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag must be cleared before the check, otherwise checkPaymentStatus would return
        // immediately.
        paused = false;

        checkPaymentStatus();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only sets the flag; a refresh already in flight still completes, and the check that
        // follows it returns.
        paused = true;
    }
}
