/*
 * Android payment bridge built on the PaymentManager and PaymentUserManager singletons. pay stores
 * the ids and installs a PaymentCallback that shows toasts on the UI thread, closes the payment
 * activity and resumes the current game screen. recordEvent and logMessage fetch that callback
 * later through getPaymentCallback. Both log in, start the iap plugin, report its outcome through
 * the callback, and post an ActionCompleteEvent or ActionStartEvent. When getPaymentCallback
 * returns null, the reports are skipped but the events are still posted.
 */
package com.obmebex.lib.gdx.android.bridge;

import android.app.Activity;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.event.object.ActionCompleteEvent;
import com.obmebex.gdx.event.object.ActionStartEvent;
import com.obmebex.gdx.game.GameEngine;
import com.obmebex.gdx.module.GameModule;
import com.obmebex.gdx.plugin.PluginRegistry;
import com.obmebex.gdx.n.plugin.BaseIapPlugin;
import com.obmebex.gdx.tasks.StartCallback;
import com.obmebex.lib.analytics.AnalyticsManager;
import com.obmebex.lib.gdx.android.GdxAndroidPaymentActivity;
import com.obmebex.lib.gdx.android.R;
import com.obmebex.lib.gdx.android.ResourceStrings;
import com.obmebex.lib.payment.PaymentManager;
import com.obmebex.lib.payment.handler.user.PaymentUserManager;
import com.obmebex.lib.payment.model.PaymentError;

import lib.rmad.app.RmadContext;

public class PaymentHandler extends BasePaymentHandler {
    /**
     * Message that onPaymentError treats as silent: it suppresses the toast, but the activity
     * still closes and the screen still resumes.
     */
    public static final String NO_MESSAGE_MARKER = "do_not_show_message";

    @Override
    public void pay(String alipayAppId, String giftUrl, GameModule module) {
        // These are set on the PaymentManager singleton, so each pay call replaces the ids and
        // callback of the one before.
        PaymentManager.getInstance().setAppId(alipayAppId);
        PaymentManager.getInstance().setChannelId(giftUrl);
        PaymentManager.getInstance().setPaymentCallback(new PaymentManager.PaymentCallback() {
            @Override
            public void onPaymentError(final Activity activity, PaymentError error) {
                // Everything is skipped when Gdx.app is null; otherwise the cast requires the app
                // to be an Activity.
                if (Gdx.app != null) {
                    final Activity gdxActivity = (Activity) Gdx.app;
                    String errorMessage = null;
                    // A null or empty message falls back to the already_pay_for_product string
                    // resource.
                    if (error.getMessage() == null || error.getMessage().equals("")) {
                        errorMessage = RmadContext.getApplication().getResources().getString(R.string.already_pay_for_product);
                    } else {
                        errorMessage = error.getMessage();
                    }

                    // No toast is shown while the Gdx activity is finishing, or for the silent
                    // marker. Example: PaymentError(0, NO_MESSAGE_MARKER) shows nothing but still
                    // runs the steps below.
                    if (!gdxActivity.isFinishing() && !errorMessage.equals(NO_MESSAGE_MARKER)) {
                        final String finalErrorMessage = errorMessage;
                        // The toast goes through runOnUiThread so it appears on the UI thread,
                        // whichever thread delivers the callback.
                        gdxActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(RmadContext.getApplication(), finalErrorMessage, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    // Closes the reporting activity with a fade unless it is already finishing or
                    // is a GdxAndroidPaymentActivity, which stays open.
                    if (activity != null && !activity.isFinishing()) {
                        if (!(activity instanceof GdxAndroidPaymentActivity)) {
                            activity.finish();
                            activity.overridePendingTransition(com.obmebex.lib.payment.R.anim.activity_fade_in,
                                    com.obmebex.lib.payment.R.anim.activity_fade_out);
                        }
                    }
                    // Resumes the current screen so the game continues after the payment flow;
                    // this is skipped when there is no engine or no screen.
                    if (GameEngine.getInstance() != null && GameEngine.getInstance().getCurrentScreen() != null) {
                        GameEngine.getInstance().getCurrentScreen().onResume();
                    }
                }
            }

            @Override
            public void onPaymentResult(PaymentError error) {
                // Only shows the message as a toast on the UI thread; no activity is closed and
                // the screen is not resumed.
                if (Gdx.app != null) {
                    Activity activity = ((Activity) Gdx.app);
                    if (!activity.isFinishing()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(RmadContext.getApplication(), error.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void recordEvent(final String moduleId, final String productId, boolean hasBundleProduct) {
        // Module id, product id, the hasBundleProduct flag (stored as use-coin) and the WeChat app
        // id from this handler's config all go to PaymentManager before login. The app id is null
        // if that key was never put.
        setModuleId(moduleId);
        setProductId(productId);
        setUseCoin(hasBundleProduct);
        PaymentManager.getInstance().setWechatAppId(getConfig(WECHAT_APP_ID_KEY));
        // All further steps are in onLoginRequired, which also supplies the activity later passed
        // to onPaymentError.
        PaymentUserManager.getInstance().login((Activity)Gdx.app, new PaymentUserManager.LoginCallback() {
            @Override
            public void onLoginRequired(final Activity activity) {
                // The analytics user id is read from PaymentUserManager before the toast and the
                // plugin start.
                AnalyticsManager.getInstance().setUserId(PaymentUserManager.getInstance().getUserId());
                showToast(ResourceStrings.getInstance().getString(11001));
                PluginRegistry.iapPlugin.start(
                new StartCallback() {
                    @Override
                    public void onSuccess() {
                        dismissLoading();
                        // If the plugin has a bundle for this module and product, onPaymentError
                        // reports string 13002 with code 0, which closes the activity, and
                        // ActionCompleteEvent is posted. Otherwise purchases are restored on the
                        // Gdx activity and no event is posted here.
                        if (PluginRegistry.iapPlugin.hasBundle(moduleId, productId)) {
                            if (PaymentManager.getInstance().getPaymentCallback() != null) {
                                PaymentManager.getInstance().getPaymentCallback().onPaymentError(activity,
                                    new PaymentError(0, ResourceStrings.getInstance().getString(13002)));
                            }
                            PluginRegistry.eventBus.post(new ActionCompleteEvent());
                        } else {
                            PaymentManager.getInstance().restorePurchases((Activity)Gdx.app);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // Failure reports code 1 with the throwable's message through
                        // onPaymentResult, so a message "timeout" becomes a "timeout" toast. It
                        // then posts ActionCompleteEvent carrying the error.
                        dismissLoading();
                        if (PaymentManager.getInstance().getPaymentCallback() != null) {
                            PaymentManager.getInstance().getPaymentCallback().onPaymentResult(new PaymentError(1, error.getMessage()));
                        }
                        PluginRegistry.eventBus.post(new ActionCompleteEvent(error));
                    }
                });
            }

            @Override
            public void onSuccess() {

            }
        });
    }

    @Override
    public void logMessage(final String... modules) {
        // Same login-then-start flow as recordEvent, but it checks purchases for the given modules
        // and posts ActionStartEvent instead.
        PaymentUserManager.getInstance().login((Activity)Gdx.app, new PaymentUserManager.LoginCallback() {
                                                   @Override
                                                   public void onLoginRequired(final Activity activity) {
                                                       showToast(ResourceStrings.getInstance().getString(13001));
                                                       PluginRegistry.iapPlugin.start(
                                                       new StartCallback() {
                                                            @Override
                                                            public void onSuccess() {
                                                                dismissLoading();
                                                                if (PaymentManager.getInstance().getPaymentCallback() != null) {
                                                                    // With more than one module the silent marker is
                                                                    // sent, so the activity closes with no toast.
                                                                    // Example: ("math", "english") is silent, while
                                                                    // ("math") checks purchases. An empty array also
                                                                    // takes the single-module branch.
                                                                    if (modules.length > 1) {
                                                                        PaymentManager.getInstance().getPaymentCallback().onPaymentError(activity,
                                                                            new PaymentError(0, NO_MESSAGE_MARKER));
                                                                    } else {
                                                                        // The cast requires the registered iap plugin to be
                                                                        // a BaseIapPlugin. Any purchased product for the
                                                                        // modules gives string 13002 and none gives 13004;
                                                                        // both use code 0 and close the activity.
                                                                        BaseIapPlugin plugin = (BaseIapPlugin)PluginRegistry.iapPlugin;
                                                                        if (plugin.getPurchasedProductsByModules(modules).length > 0) {
                                                                            PaymentManager.getInstance().getPaymentCallback().onPaymentError(activity,
                                                                                new PaymentError(0, ResourceStrings.getInstance().getString(13002)));
                                                                        } else {
                                                                            PaymentManager.getInstance().getPaymentCallback().onPaymentError(activity,
                                                                                    new PaymentError(0, ResourceStrings.getInstance().getString(13004)));
                                                                        }                                                                    }
                                                                }
                                                                // Posted after the report, whether or not a callback
                                                                // existed.
                                                                PluginRegistry.eventBus.post(new ActionStartEvent());
                                                            }

                                                            @Override
                                                            public void onFailure(Throwable error) {
                                                                // Mirrors the recordEvent failure path, but the
                                                                // event is ActionStartEvent carrying the error.
                                                                dismissLoading();
                                                                if (PaymentManager.getInstance().getPaymentCallback() != null) {
                                                                    PaymentManager.getInstance().getPaymentCallback().onPaymentResult(new PaymentError(1, error.getMessage()));
                                                                }
                                                                PluginRegistry.eventBus.post(new ActionStartEvent(error));
                                                            }
                                                        });
                                                   }

                                                   @Override
                                                   public void onSuccess() {

                                                   }
                                               }
        );
    }

    /**
     * These helpers only forward to the PaymentManager singleton setters.
     */
    private void setModuleId(String id) {
        PaymentManager.getInstance().setModuleId(id);
    }

    private void setUseCoin(boolean useCoin) {PaymentManager.getInstance().setUseCoin(useCoin);}

    private void setProductId(String id) {
        PaymentManager.getInstance().setProductId(id);
    }

    /**
     * Prefixes the yuan sign and a space: "12" gives "¥ 12", and by string concatenation null
     * gives "¥ null".
     */
    private String formatPrice(String price) {
        return "¥ " + price;
    }
}
