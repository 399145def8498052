/*
 * Keeps a persisted map of the products a user can buy or owns, filled from the payment service
 * and keyed by module and product id. `start` queries the service for every registered module,
 * rebuilds the map, reports to the caller's callback, then posts an `AssetMapEvent` carrying
 * either the map or the error. The lookup methods read only this cached map, so they reflect the
 * last successful sync or the persisted copy. `hasBundle` also asks the registered resource plugin
 * about bundles that include the requested one.
 */
package com.obmebex.gdx.n.plugin;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.config.GdxConfig;
import com.obmebex.gdx.event.object.AssetMapEvent;
import com.obmebex.gdx.io.persistent.property.PersistentProperty;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.module.GameModule;
import com.obmebex.gdx.plugin.PluginRegistry;
import com.obmebex.gdx.plugin.ResourceBundlePlugin;
import com.obmebex.gdx.plugin.product.ProductInfo;
import com.obmebex.gdx.tasks.StartCallback;
import com.obmebex.ws.payment.net.api.ResultCallback;
import com.obmebex.ws.payment.net.api.endpoint.UserPaymentApi;
import com.obmebex.ws.payment.data.v2_0.UserPaymentInfo;
import com.obmebex.ws.payment.data.v2_0.UserProductInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 应用内购买处理插件
 */
public class BaseIapPlugin implements ResourceBundlePlugin {

    static final String TAG = "BaseIAPPlugin";

    public final static String PRODUCT_INFO_KEY = "persistent_product_info";

    /**
     * The map starts empty and is stored under `PRODUCT_INFO_KEY` with "2.5" as its third
     * constructor argument; entries are keyed by `buildProductKey`.
     */
    private PersistentProperty<HashMap<String, ProductInfo>> productInfos = new PersistentProperty<HashMap<String, ProductInfo>>(new HashMap<String, ProductInfo>(), PRODUCT_INFO_KEY, "2.5");

    @Override
    public void start(final StartCallback callback) {
        // The user id comes from the user plugin, so the query is made for whoever is logged in at
        // the time `start` runs.
        int userId = PluginRegistry.userPlugin.getUserId();
        List<GameModule> moduleList = PluginRegistry.moduleRegistry.getModules();
        String[] modules = new String[moduleList.size()];
        // Copies each registered module's id into an array, keeping the registry's order.
        for (int i = 0; i < modules.length; i++) {
            modules[i] = moduleList.get(i).getId();
        }

        if (GameConfig.loggingEnabled)
            Gdx.app.log(TAG, "calling iap sync rest service, user id:" + userId
                    + ", channel:" + GdxConfig.channel + ", modules:" + modules);

        UserPaymentApi userService = PluginRegistry.services.getService(UserPaymentApi.class);
        userService.queryUserPayments(String.valueOf(userId), GdxConfig.channel, modules, new ResultCallback<UserPaymentInfo>() {
            @Override
            public void onSuccess(UserPaymentInfo result) {
				// The map is cleared before the result is checked, so after the device-limit
				// branch the in-memory map is empty, although `save` is not called on that path.
				productInfos.getValue().clear();

				// A result without a product list is reported as a failure, both to the callback
				// and as an `AssetMapEvent` carrying the exception.
				if (result.getProducts() == null) {
					Throwable throwable = new AppRuntimeException("device limit is reached");
					if (callback != null) {
						callback.onFailure(throwable);
					}
					PluginRegistry.eventBus.post(new AssetMapEvent(throwable));
				} else {
					for (UserProductInfo userProductInfo : result.getProducts()) {
						ProductInfo productInfo = new ProductInfo(
								userProductInfo.moduleId,
								userProductInfo.productId,
								userProductInfo.name,
								userProductInfo.description,
								userProductInfo.extras,
								userProductInfo.localDiscountPrice,
								userProductInfo.localActualPrice,
								userProductInfo.localOriginalPrice,
								userProductInfo.maxCoinLimit,
								userProductInfo.isPurchased);
						// A later entry with the same module and product id overwrites an earlier
						// one.
						productInfos.getValue().put(
								buildProductKey(productInfo.getModuleId(), productInfo.getProductId()),
								productInfo);
					}

					if (GameConfig.productLoggingEnabled) {
						for (UserProductInfo productInfo : result.getProducts()) {
							Gdx.app.log(TAG, "product name:" + productInfo.name + ", purchased:" + productInfo.isPurchased);
						}
					}

					// The caller is told first, then listeners get the rebuilt map, and only then
					// is the map persisted.
					if (callback != null) {
						callback.onSuccess();
					}
					PluginRegistry.eventBus.post(new AssetMapEvent(productInfos.getValue()));
					productInfos.save();
				}
            }

            @Override
            public void onFailure(Throwable t) {
                if (callback != null) {
                    callback.onFailure(t);
                }
				// On a network or service error the cached map is left as it was.
				PluginRegistry.eventBus.post(new AssetMapEvent(t));
            }
        });

    }

    @Override
    public boolean hasBundle(String moduleName, String bundleName) {
        // products that need no purchase are always available
        if (PluginRegistry.moduleRegistry.getModule(moduleName).requiresPurchase(bundleName)) {
            // A bundle that needs purchasing but has no cached entry, for example before the first
            // sync, is reported as unavailable.
            ProductInfo productInfo = getBundle(moduleName, bundleName);
            if (productInfo == null) {
                return false;
            }
            if (!productInfo.isPurchased()) {
                // an unpurchased product is still available through any purchased bundle that includes it
                GameModule module = PluginRegistry.moduleRegistry.getModule(moduleName);
                // For example, if "level2" is unpurchased but included in the purchased bundle
                // "pack", the check on "pack" returns true. The check on "pack" goes through
                // `PluginRegistry.resourcePlugin`, so it follows whatever that plugin reports.
                for (String bundleId : module.getIncludingBundles(bundleName)) {
                    if (PluginRegistry.resourcePlugin.hasBundle(moduleName, bundleId)) {
                        return true;
                    }
                }
                return false;
            }
        }
        return true;
    }

    @Override
    public ProductInfo[] getBundles(String moduleName) {
        List<ProductInfo> list = new ArrayList<ProductInfo>();
        // Scans the whole map and keeps entries whose module id equals the given name; an unknown
        // module gives an empty array.
        for (ProductInfo productInfo : productInfos.getValue().values()) {
            if (productInfo.getModuleId().equals(moduleName)) {
                list.add(productInfo);
            }
        }
        return list.toArray(new ProductInfo[0]);
    }

    @Override
    public ProductInfo getBundle(String moduleName, String bundleName) {
        return productInfos.getValue().get(buildProductKey(moduleName, bundleName));
    }

    public ProductInfo[] getPurchasedProducts() {
        List<ProductInfo> list = new ArrayList<ProductInfo>();
        for (ProductInfo productInfo : productInfos.getValue().values()) {
            if (productInfo.isPurchased()) {
                list.add(productInfo);
            }
        }
        return list.toArray(new ProductInfo[0]);
    }

    public ProductInfo[] getPurchasedProductsByModules(String... moduleNames) {
        List<ProductInfo> list = new ArrayList<ProductInfo>();
        for (ProductInfo productInfo : productInfos.getValue().values()) {
            if (productInfo.isPurchased()) {
                // A purchased product is added once for each matching name, so a module name
                // passed twice adds its products twice.
                for (String moduleName : moduleNames) {
                    if (productInfo.getModuleId().equals(moduleName)) {
                        list.add(productInfo);
                    }
                }
            }
        }
        return list.toArray(new ProductInfo[0]);
    }

    public void markProductPurchased(String moduleName, String productId) {
        // Only runs when debug is enabled and a user is logged in; otherwise the call does
        // nothing.
        if (GdxConfig.debugEnabled) {
            if (PluginRegistry.userPlugin.isLoggedIn()) {
                ProductInfo productInfo = getBundle(moduleName, productId);
                // Replaces the cached entry with a copy that has the purchased flag set to true.
                // The map is not saved here, but listeners are told through the event.
                productInfos.getValue().put(buildProductKey(moduleName, productId), new ProductInfo(
                    productInfo.getModuleId(),
                    productInfo.getProductId(),
                    productInfo.getName(),
                    productInfo.getDescription(),
                    productInfo.getExtras(),
                    productInfo.getLocalDiscountPrice(),
                    productInfo.getLocalActualPrice(),
                    productInfo.getLocalOriginalPrice(),
                    productInfo.getMaxCoinLimit(),
                    true
                ));

				PluginRegistry.eventBus.post(new AssetMapEvent(productInfos.getValue()));
            }
        }
    }

	@Override
	public void clearBundles() {
		// Resets the persisted property, dropping every cached product.
		productInfos.reset();
	}

    /**
     * Joins the two ids with a hyphen, for example module "m1" and product "p2" give "m1-p2".
     */
    public String buildProductKey(String moduleName, String productId) {
        return moduleName + "-" + productId;
    }

}
