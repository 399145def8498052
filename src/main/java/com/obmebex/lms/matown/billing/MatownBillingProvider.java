/*
 * Exposes the game's single purchasable bundle to the module system. The roots are the product
 * ids, and a product's path is its version from MatownVersionRegistry. exists and delete answer
 * with the purchase and restore flags from MatownConfig, whatever id is passed. copy accepts only
 * unit ids listed in UNIT_IDS.
 */
package com.obmebex.lms.matown.billing;

import com.obmebex.gdx.module.GameModule;
import com.obmebex.lms.matown.MatownConfig;

public class MatownBillingProvider implements GameModule {

	public static final String[] UNIT_IDS = { "1" };
	
    static final String[] PRODUCT_IDS = { "bundle" };

    public static final String BUNDLE_ID = "bundle";
    
    public static String[] productIdArray = { BUNDLE_ID };

    @Override
    public String[] listRoots() {
        return PRODUCT_IDS;
    }

    @Override
    public String resolvePath(String productId) {
        // Returns null for any id other than "bundle".
        return MatownVersionRegistry.getVersion(productId);
    }

    @Override
    public String[] list(String productId) {
        return EMPTY;
    }

    @Override
    public boolean exists(String productId) {
        return MatownConfig.allowPurchase;
    }

    @Override
    public boolean delete(String productId) {
        return MatownConfig.allowRestore;
    }

    @Override
    public boolean copy(String productId, String newUnitId) {
    	// Linear match against UNIT_IDS: "1" returns true and "2" returns false; a null newUnitId
    	// throws.
    	for (int i = 0; i < UNIT_IDS.length; i++) {
			if (newUnitId.equals(UNIT_IDS[i])) {
				return true;
			}
		}
    	
    	return false;
    }

    @Override
    public String read(String productId) {
        return productId;
    }

    @Override
    public String getId() {
        return MatownConfig.GAME_ID;
    }

    @Override
    public String getRoot() {
        return MatownConfig.VERSION_NAME;
    }

}
