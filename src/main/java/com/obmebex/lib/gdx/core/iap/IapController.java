package com.obmebex.lib.gdx.core.iap;

import com.obmebex.gdx.module.GameModule;
import com.obmebex.gdx.plugin.FileDownloadPlugin;
import com.obmebex.gdx.plugin.PluginRegistry;
import com.obmebex.gdx.plugin.ServiceLocator;
import com.obmebex.gdx.plugin.DownloadListener;
import com.obmebex.lib.gdx.core.ui.dialog.confirm.UiDialogConfirmGame;
import com.obmebex.lib.gdx.core.ui.dialog.download.UiDialogDownloadGame;
import com.obmebex.lib.gdx.core.ui.dialog.parental.UiDialogParentalGame;
import com.obmebex.lib.gdx.core.ui.dialog.payment.UiDialogPaymentGame;

/**
 * Controller for managing In-App-Purchase in Jade.
 */
public class IapController {
    public UiDialogPaymentGame paymentDialog;
    public UiDialogParentalGame parentalDialog;
    public UiDialogConfirmGame confirmDialog;
    private GameModule module;
    private PaymentListener paymentListener;
    private RestoreListener restoreListener;
    private UiDialogDownloadGame downloadDialog;
    private DownloadListener downloadListener;
    private boolean downloadDialogEnabled = true;

    public IapController(GameModule module) {
        paymentDialog = UiDialogPaymentGame.getInstance();
        parentalDialog = UiDialogParentalGame.getInstance();
        confirmDialog = UiDialogConfirmGame.getInstance();
        downloadDialog = UiDialogDownloadGame.getInstance();
        downloadDialog.setDialogCallback(module);
        this.module = module;
    }

    /**
     * Check if a unit can be accessed, either through the module itself or
     * through an owned product that is available locally.
     * 
     * @param productId
     *            productId of the product
     * @param unitId
     *            unitId within the product
     * @return {@code true} if the unit can be accessed
     */
    public boolean isUnitPurchased(String productId, String unitId) {
        // A unit is accessible if the module itself grants it, or the product is both purchased
        // and reported downloaded by the download plugin.
        return module.copy(productId, unitId) || (isProductOwned(productId) && isProductConsumable(productId));
    }

    /**
     * Check if product is owned.
     * 
     * @param productId
     *            productId of the product
     * @return true if owned
     */
    public boolean isProductOwned(String productId) {
        return PluginRegistry.purchasePlugin.isPurchased(module.getId(), productId);
    }

    /**
     * Check the product with the download plugin.
     * 
     * @param productId
     *            productId of the product
     * @return true if the download plugin reports the product as available
     */
    public boolean isProductConsumable(String productId) {
        return PluginRegistry.downloadPlugin.isDownloaded(module.getId(), productId);
    }

    /**
     * Returns the storage space required before downloading the product.
     * 
     * @param productId
     *            productId of the product
     * @return required size in bytes
     * 
     */
    public long getMaxDownloadSize(String productId) {
        // Fixed at 100 MiB, 100 * 1024 * 1024 = 104857600 bytes, whatever the productId.
        return 100 * 1024 * 1024;
    }

    /**
     * Confirm with a parent, then purchase module.
     * 
     * @param moduleId
     *            moduleId to purchase
     * @param products
     *            products to purchase
     */
    public void confirmPurchase(final String moduleId, final String... products) {
        UiDialogParentalGame.getInstance().verify(new Runnable() {
            @Override
            public void run() {
                purchaseModule(moduleId, products);
            }
        });
    }

    /**
     * Confirm how products will be downloaded. If user is not on a Wi-Fi,
     * warns the user and asks for parental verification, then downloads the product.
     * 
     * @param productId
     *            productId to download
     */
    public void downloadProduct(final String productId) {
        // The mobile-data warning only appears when connected but not on Wi-Fi; with no connection
        // at all the download starts directly.
        if (!ServiceLocator.getNetwork().isWifiConnected() && ServiceLocator.getNetwork().isConnected()) {
            confirmDialog.showConfirm("下载将使用手机流量", new Runnable() {
                @Override
                public void run() {
                    // The callback is set before the parental dialog is shown, so onPassed starts
                    // the download and onFailed does nothing.
                    parentalDialog.setCallback(new UiDialogParentalGame.VerifyCallback() {

                        @Override
                        public void onPassed() {
                            startDownload(productId);
                        }

                        @Override
                        public void onFailed() {
                        }
                    });
                    // The 0.5 second delay is passed to the game's scheduler, so show() runs
                    // after the confirm dialog's callback has returned.
                    PluginRegistry.app.getCurrentGame().getScheduler().schedule(new Runnable() {
                        @Override
                        public void run() {
                            parentalDialog.show();
                        }
                    }, 0.5f);
                }

            });
        } else {
            startDownload(productId);
        }
    }

    /**
     * The dialog and the listener are notified independently; either, both or neither may receive
     * each download event.
     */
    private void startDownload(final String productId) {
        if (downloadDialogEnabled) {
            downloadDialog.show();
        }
        if (downloadListener != null) {
            downloadListener.onRequested(productId);
        }
        PluginRegistry.downloadPlugin.download(module.getId(), productId, new FileDownloadPlugin.DownloadListener() {

            @Override
            public void onProgress(float percentage) {
                if (downloadDialogEnabled) {
                    downloadDialog.onDownloadProgress(productId, percentage);
                }
                if (downloadListener != null) {
                    downloadListener.onProgress(productId, percentage);
                }
            }

            @Override
            public void onStart() {
                if (downloadDialogEnabled) {
                    downloadDialog.onDownloadQueued(productId);
                }
                if (downloadListener != null) {
                    downloadListener.onStart(productId);
                }
            }

            @Override
            public void onComplete() {
                if (downloadDialogEnabled) {
                    downloadDialog.onDownloadComplete(productId);
                }
                if (downloadListener != null) {
                    downloadListener.onComplete(productId);
                }
            }

            @Override
            public void onError() {
                if (downloadDialogEnabled) {
                    downloadDialog.onDownloadAborted(productId);
                }
                if (downloadListener != null) {
                    downloadListener.onError(productId);
                }
            }

        });
    }

    /**
     * Set up the payment dialog for the given products.
     * 
     * @param moduleId
     *            moduleId of the products
     * @param productId
     *            products to purchase
     */
    public void purchaseModule(final String moduleId, final String... productId) {
        // More than one product selects the "two" layout variant; exactly one or zero selects
        // "one".
        if (productId.length > 1) {
            paymentDialog.setVariant(new String[]{"two"});
        } else {
            paymentDialog.setVariant(new String[]{"one"});
        }
        paymentDialog.setModuleId(moduleId);
        paymentDialog.setProducts(productId);
        // The dialog is configured first, so the variant, module and products are already set when
        // show() is called.
        paymentDialog.show();
    }

    public GameModule getModule() {
        return module;
    }

    public PaymentListener getPaymentListener() {
        return paymentListener;
    }

    public void setPaymentListener(PaymentListener listener) {
        this.paymentListener = listener;
    }

    public RestoreListener getRestoreListener() {
        return restoreListener;
    }

    public void setRestoreListener(RestoreListener listener) {
        this.restoreListener = listener;
    }

    public boolean isDownloadDialogEnabled() {
        return downloadDialogEnabled;
    }

    public void setDownloadDialogEnabled(boolean downloadDialogEnabled) {
        this.downloadDialogEnabled = downloadDialogEnabled;
    }

    public DownloadListener getDownloadListener() {
        return downloadListener;
    }

    public void setDownloadListener(DownloadListener listener) {
        this.downloadListener = listener;
    }

}
