/*
 * Starts a purchase of one product through an IapController, either directly or after checking
 * ownership, purchase state and the network.
 */
package com.obmebex.lib.gdx.core.iap;

import com.obmebex.gdx.game.GameEngine;
import com.obmebex.gdx.plugin.LogPlugin;
import com.obmebex.gdx.plugin.PluginRegistry;
import com.obmebex.gdx.plugin.RequestPlugin;
import com.obmebex.gdx.plugin.ServiceLocator;

/**
 * Class for making a product purchase request.
 */
public class PurchaseRequest {

	private IapController controller;
	private String moduleId;
	private String productId;

	public PurchaseRequest(String moduleId, String productId, IapController controller) {
		this.controller = controller;
		this.moduleId = moduleId;
		this.productId = productId;
	}

	/**
	 * Opens the payment dialog straight away, without the parental check that
	 * IapController.confirmPurchase adds.
	 */
	public void purchase() {
		controller.purchaseModule(getModuleId(), getProductId());
	}

	/**
	 * Does nothing if the product is owned or no LogPlugin is registered. If the purchase plugin
	 * already reports the product bought for this moduleId, the current game is refreshed.
	 * Otherwise it shows a network error when offline and starts the purchase when online.
	 */
	public void checkAndPurchase() {

		RequestPlugin network = ServiceLocator.get(RequestPlugin.class);
		LogPlugin payment = ServiceLocator.get(LogPlugin.class);
		GameEngine launcher = GameEngine.getInstance();

		if (controller.isProductOwned(productId)) {
			return;
		}

		if (payment != null) {
			if (PluginRegistry.purchasePlugin.isPurchased(moduleId, getProductId())) {
				if (launcher != null && launcher.getCurrentGame() != null) {
					launcher.getCurrentGame().refresh();
				}
			} else {
				if (!network.isConnected()) {
					network.showNetworkError();
				} else {
					purchase();
				}
			}
		}
	}

	public String getProductId() {
		return productId;
	}

	public String getModuleId() {
		return moduleId;
	}

}
