/*
 * Hosts the libGDX game engine in an Android activity and connects it to Android services.
 * onCreate starts the engine, registers the Android plugin implementations, lets CoreInitializer
 * fill the remaining plugin slots, and then calls onCreateGame; there a subclass configures the
 * game and may call initPayment and initLicensing. Inner classes implement the notifier, platform
 * and navigator plugins, and they share the activity's progress dialog and UI thread.
 */
package com.obmebex.lib.gdx.android;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.obmebex.gdx.config.GdxConfig;
import com.obmebex.gdx.game.GameEngine;
import com.obmebex.gdx.plugin.CallbackHandler;
import com.obmebex.gdx.plugin.DialogPlugin;
import com.obmebex.gdx.plugin.LogPlugin;
import com.obmebex.gdx.plugin.NetworkMonitor;
import com.obmebex.gdx.plugin.Notifier;
import com.obmebex.gdx.plugin.PluginRegistry;
import com.obmebex.gdx.plugin.RequestPlugin;
import com.obmebex.gdx.plugin.ServiceLocator;
import com.obmebex.gdx.plugin.StoragePlugin;
import com.obmebex.gdx.plugin.VideoPlugin;
import com.obmebex.gdx.plugin.product.ProductInfo;
import com.obmebex.lib.gdx.android.bridge.BasePaymentHandler;
import com.obmebex.lib.gdx.android.bridge.EmptyCallbackHandler;
import com.obmebex.lib.gdx.android.bridge.PaymentHandler;
import com.obmebex.lib.gdx.android.bridge.VideoLauncher;
import com.obmebex.lib.gdx.android.bridge.ViewStateStore;
import com.obmebex.lib.gdx.core.ServerConfig;
import com.obmebex.lib.gdx.core.init.CoreInitializer;
import com.obmebex.lib.gdx.core.init.CorePlatform;
import com.obmebex.lib.licensing.LicenseChecker;
import com.obmebex.lib.payment.PaymentManager;

import java.io.Serializable;
import java.util.Map;

import de.talvevex.gdxdialogs.core.dialogs.AndroidGDXProgressDialog;
import de.talvevex.gdxdialogs.core.dialogs.GDXProgressDialog;

import lib.rmad.app.RmadContext;
import lib.rmad.content.AppManager;
import lib.rmad.device.Device;

/**
 * Android host of a libGDX game with payment: runs the game engine in libGDX's Android backend,
 * gives the game the Android side of its plugins (storage, video, notifier, navigator, platform),
 * and lets the subclass configure the game, set up payment and licensing and launch its first
 * screen in onCreateGame.
 */
public class GdxAndroidPaymentActivity extends AndroidApplication {

    /**
     * Null until initPayment runs; each initPayment call replaces it.
     */
    protected PaymentHandler paymentHandler;

    /**
     * Bound to this activity when the activity is constructed; showProgress and hideProgress reuse
     * this one dialog.
     */
    private final GDXProgressDialog progressDialog = new AndroidGDXProgressDialog(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useAccelerometer = false;
        config.useCompass = false;
        // Hands the engine singleton to libGDX's Android backend; the Gdx services exist only
        // after this call.
        initialize(GameEngine.getInstance(), config);
        GdxConfig.platform = GdxConfig.Platform.ANDROID;
        ServerConfig.configure(RmadContext.isDebugBuild());
        // The Android plugins are registered before CoreInitializer, which fills only empty slots,
        // so these implementations take precedence over its fallbacks.
        initPlugins();
        CoreInitializer.registerPlugins();
        // Called last, so the subclass finds every plugin already in place.
        onCreateGame();
    }

    /**
     * Configures the game (initGameConfig) and registers what it starts with (initGameStart); a
     * subclass calls this first, then sets up payment and licensing and launches its screen.
     */
    public void onCreateGame() {
        // Configuration runs first, so the start registrations can read it.
        initGameConfig();
        initGameStart();
    }

    /** Game configuration, e.g. GdxConfig.packageName. */
    protected void initGameConfig() {
    }

    /** Registrations the game needs before it starts, e.g. its billing module. */
    protected void initGameStart() {
    }

    /**
     * Android side of the game's plugins; CoreInitializer fills in the rest.
     */
    protected void initPlugins() {
        ViewStateStore viewStateStore = new ViewStateStore();
        // One ViewStateStore serves both as the StoragePlugin service and as primary storage.
        ServiceLocator.register(StoragePlugin.class, viewStateStore);
        PluginRegistry.primaryStorage = viewStateStore;
        ServiceLocator.register(VideoPlugin.class, new VideoLauncher());
        ServiceLocator.register(CallbackHandler.class, new EmptyCallbackHandler());
        // The same notifier is registered as the Notifier service and given to the platform, so
        // platform toasts also go through it.
        AndroidNotifier notifier = new AndroidNotifier();
        ServiceLocator.register(Notifier.class, notifier);
        ServiceLocator.register(ServiceLocator.Navigator.class, new AndroidNavigator());
        AndroidPlatform platform = new AndroidPlatform(notifier);
        // One AndroidPlatform instance fills the device, network, dialog, network-monitor and
        // request slots.
        PluginRegistry.devicePlugin = platform;
        PluginRegistry.network = platform;
        ServiceLocator.register(DialogPlugin.class, platform);
        ServiceLocator.register(NetworkMonitor.class, platform);
        ServiceLocator.register(RequestPlugin.class, platform);
    }

    /**
     * Sets up the payment bridge for the product and registers it as the game's LogPlugin (buy:
     * recordEvent, restore: logMessage). The handler itself comes from the payment library's flavor
     * (PaymentManager), so paymentFlavor only names it here.
     */
    public void initPayment(String paymentFlavor, String productId, String channel, String packageName,
            String appPackageId, String wechatAppId, String extraKey, String verifyUrl, ProductInfo product) {
        paymentHandler = new PaymentHandler();
        paymentHandler.putConfig(BasePaymentHandler.PAYMENT_APP_ID_KEY, appPackageId);
        paymentHandler.putConfig(BasePaymentHandler.WECHAT_APP_ID_KEY, wechatAppId);
        paymentHandler.putConfig(BasePaymentHandler.GOOGLE_APP_KEY_KEY, extraKey);
        paymentHandler.putConfig(BasePaymentHandler.VERIFY_URL_KEY, verifyUrl);
        // The product id goes to the PaymentManager singleton before pay starts.
        PaymentManager.getInstance().setProductId(productId);
        // PluginRegistry.billing is filled by registerPlugins in onCreate, so this call works from
        // onCreateGame; product must not be null.
        paymentHandler.pay(packageName, channel, PluginRegistry.billing.getModule(product.getModuleId()));
        ServiceLocator.register(LogPlugin.class, paymentHandler);
    }

    /**
     * Checks the licence ("none", "web" or "local"); an invalid licence ends the game.
     */
    public void initLicensing(String type) {
        // A valid licence changes nothing; an invalid one calls AndroidApplication.exit, which
        // closes the game.
        new LicenseChecker(this).check(type, new LicenseChecker.LicenseCallback() {
            @Override
            public void onValid() {
            }

            @Override
            public void onInvalid() {
                exit();
            }
        });
    }

    /**
     * Toasts and progress dialogs of the game, shown on the UI thread.
     */
    private class AndroidNotifier implements Notifier {

        @Override
        public void show(String message) {
            // show and showError are both long toasts; only showToast is short.
            toast(message, Toast.LENGTH_LONG);
        }

        @Override
        public void showToast(String message) {
            toast(message, Toast.LENGTH_SHORT);
        }

        @Override
        public void showError(String message) {
            toast(message, Toast.LENGTH_LONG);
        }

        @Override
        public void showProgress(String message) {
            // setMessage returns the dialog, so the message is set before the dialog is shown.
            progressDialog.setMessage(message).show();
        }

        @Override
        public void hideProgress() {
            progressDialog.dismiss();
        }

        @Override
        public void dismissLoading() {
            hideProgress();
        }

        @Override
        public void postRunnable(Runnable runnable) {
            // Delegates to AndroidApplication.postRunnable, which runs the runnable on the libGDX
            // render thread.
            GdxAndroidPaymentActivity.this.postRunnable(runnable);
        }

        @Override
        public String getClientIp() {
            return Device.getDeviceip();
        }

        private void toast(final String message, final int duration) {
            // Toasts must be made on the Android UI thread, so this lets the notifier be called
            // from any thread, including the render thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Skips the toast once the activity is finishing.
                    if (!isFinishing()) {
                        Toast.makeText(GdxAndroidPaymentActivity.this, message, duration).show();
                    }
                }
            });
        }
    }

    /**
     * Device, network and request plugin of the game on Android: the device's network state (from
     * RmadContext), messages as toasts, platform name "android".
     */
    private class AndroidPlatform extends CorePlatform {

        /**
         * The activity's AndroidNotifier; showToast forwards to it.
         */
        private final Notifier notifier;

        AndroidPlatform(Notifier notifier) {
            this.notifier = notifier;
        }

        @Override
        public void showToast(String message) {
            notifier.showToast(message);
        }

        @Override
        public String getPlatformName() {
            return "android";
        }

        @Override
        public boolean isConnected() {
            // Both connection checks read RmadContext at call time.
            return RmadContext.isConnected();
        }

        @Override
        public boolean isWifiConnected() {
            return RmadContext.isWifiConnected();
        }
    }

    /**
     * Opens the activity named by target with the extras; a target that is no activity class of the
     * app opens nothing.
     */
    private class AndroidNavigator implements ServiceLocator.Navigator {

        @Override
        public void navigate(String target, int flags, Map<String, Object> extras) {
            Intent intent = AppManager.getInstance().createActivityIntent(GdxAndroidPaymentActivity.this, target);
            // createActivityIntent returns null for an unknown target; in that case nothing is
            // started and no error is reported.
            if (intent == null) {
                return;
            }
            // addFlags adds to the intent's existing flags; a value of 0 adds none.
            intent.addFlags(flags);
            if (extras != null) {
                for (Map.Entry<String, Object> extra : extras.entrySet()) {
                    // Every extra value must be Serializable, or the cast throws
                    // ClassCastException; null values pass the cast.
                    intent.putExtra(extra.getKey(), (Serializable) extra.getValue());
                }
            }
            startActivity(intent);
        }
    }
}
