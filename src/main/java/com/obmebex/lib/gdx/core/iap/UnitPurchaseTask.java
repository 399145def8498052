/*
 * Decides, for one unit of a product, whether to grant access, start a parent-confirmed purchase
 * or start a download; the subclass defines what access means through onAccessGranted. All checks
 * go through the IapController, and execute runs them in a fixed order.
 */
package com.obmebex.lib.gdx.core.iap;

import com.obmebex.gdx.game.GameEngine;
import com.obmebex.gdx.plugin.DialogPlugin;
import com.obmebex.gdx.plugin.LogPlugin;
import com.obmebex.gdx.plugin.PluginRegistry;
import com.obmebex.gdx.plugin.RequestPlugin;
import com.obmebex.gdx.plugin.ServiceLocator;
import com.obmebex.lib.gdx.core.PurchaseMessages;

/**
 * {@link UnitPurchaseTask} checks access to a unit of a product and starts
 * a purchase or download when needed.
 *
 * This class is associated with {@link IapController}.
 */
public abstract class UnitPurchaseTask {

	private IapController controller;
	private String moduleId;
	private String productId;
	private String unitId;

	public UnitPurchaseTask(String moduleId, String productId, String unitId, IapController controller) {
		this.controller = controller;
		this.moduleId = moduleId;
		this.productId = productId;
		this.unitId = unitId;
	}

	public IapController getController() {
		return controller;
	}

	/**
	 * Purchase the underlying product.
	 */
	public void purchaseProduct() {
		// Goes through parental verification before the payment dialog, unlike
		// PurchaseRequest.purchase.
		controller.confirmPurchase(getModuleId(), getProductId());
	}

	/**
	 * Download the underlying product
	 */
	public void downloadProduct() {
		controller.downloadProduct(getProductId());
	}

	public void execute() {
		RequestPlugin network = ServiceLocator.get(RequestPlugin.class);
		LogPlugin payment = ServiceLocator.get(LogPlugin.class);
		DialogPlugin context = ServiceLocator.get(DialogPlugin.class);
		GameEngine launcher = GameEngine.getInstance();

		// isUnitPurchased is true when the module grants the unit or the product is both owned and
		// downloaded, so the later branches only see locked units.
		if (controller.isUnitPurchased(productId, unitId)) {
			onAccessGranted(productId, unitId);
		} else if (!controller.isProductOwned(productId)) {
			// Without a LogPlugin, the unowned case does nothing. Otherwise, a product the plugin
			// reports bought for moduleId refreshes the current game, and an unbought one needs a
			// connection before the purchase starts.
			if (payment != null) {
				if (PluginRegistry.purchasePlugin.isPurchased(moduleId, getProductId())) {
					if (launcher != null && launcher.getCurrentGame() != null) {
						launcher.getCurrentGame().refresh();
					}
				} else {
					if (!network.isConnected()) {
						network.showNetworkError();
					} else {
						purchaseProduct();
					}
				}
			}
		} else if (!controller.isProductConsumable(productId)) {
			// The product is owned but not downloaded. The download needs a connection and then
			// free space of at least getMaxDownloadSize, which is a fixed 100 * 1024 * 1024 =
			// 104857600 bytes.
			if (!network.isConnected()) {
				network.showNetworkError();
			} else {
				// Without a DialogPlugin, the space check is skipped and the download starts.
				if (context != null && context.getFreeSpace() < controller.getMaxDownloadSize(productId)) {
					context.showToast(PurchaseMessages.storageFullMessage);
				} else {
					downloadProduct();
				}
			}
		}

	}

	public String getProductId() {
		return productId;
	}

	public String getUnitId() {
		return unitId;
	}

	public String getModuleId() {
		return moduleId;
	}

	public boolean isUnitPurchased() {
		return controller.isUnitPurchased(productId, unitId);
	}

	public boolean isProductOwned() {
		return controller.isProductOwned(productId);
	}

	public boolean isProductConsumable() {
		return controller.isProductConsumable(productId);
	}

	/**
	 * Called when unit access has been granted by the {@link IapController}.
	 *
	 * @param productId product identifier
	 * @param unitId product unit identifier
	 */
	public abstract void onAccessGranted(String productId, String unitId);

}
