/*
 * Sets up the Android entry activity for this build: it configures game and server flags,
 * registers the billing provider, starts payment and licensing, and then launches the map game
 * behind a splash screen. initGameStart registers MatownBillingProvider with
 * PluginRegistry.billing, and onCreateGame asks that same registry for the "matown" product when
 * it starts payment. Purchase and restore permissions, the payment type and the licensing mode all
 * come from the BuildConfig values for the flavour.
 */
package com.obmebex.lms.matown.android;

import com.obmebex.gdx.config.GdxConfig;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.plugin.PluginRegistry;
import com.obmebex.lib.gdx.android.GdxAndroidPaymentActivity;
import com.obmebex.lib.gdx.core.ServerConfig;
import com.obmebex.lib.gdx.core.ui.splash.UiSplashGame;
import com.obmebex.lms.matown.MatownConfig;
import com.obmebex.lms.matown.billing.MatownBillingProvider;
import com.obmebex.lms.matown.ui.map.UiMapGame;

public class LmsMatownActivity extends GdxAndroidPaymentActivity {

    @Override
    public void onCreateGame() {
        // The base class setup runs first, before payment and licensing are configured on top of
        // it.
        super.onCreateGame();
        // 初始化支付
        initPayment(BuildConfig.FLAVOR_payment, PluginRegistry.billing.getProduct("matown").getProductId(), GdxConfig.channel,
                GdxConfig.packageName, MatownConfig.APP_PACKAGE_ID, MatownConfig.WECHAT_APP_ID, MatownConfig.EXTRA_KEY, ServerConfig.apiUrl + "/payment/gdx/v1/verify", PluginRegistry.billing.getProduct("matown"));
        // The licensing mode is the flavour's LICENSING value, which is "none" in this build.
        initLicensing(BuildConfig.LICENSING);
        // 启动游戏
        JadeGame GAME = UiMapGame.getInstance();
        // The callback after the splash does nothing, and the last argument passes the server flag
        // that initGameConfig sets to true.
        UiSplashGame.getInstance().startWithSplash(GAME, new Runnable() {

            @Override
            public void run() {
            }
        }, ServerConfig.enabled);
    }

    @Override
    protected void initGameConfig() {
        GdxConfig.packageName = "matown";
        ServerConfig.enabled = true;
        ServerConfig.extraParams = "";
        // Purchase and restore are both tied to REQUIRE_PAYMENT, so a flavour without payment also
        // hides restore.
        MatownConfig.allowPurchase = BuildConfig.REQUIRE_PAYMENT;
        MatownConfig.allowRestore = BuildConfig.REQUIRE_PAYMENT;

    }

    @Override
    protected void initGameStart() {
        PluginRegistry.billing.register(new MatownBillingProvider());
    }

}
