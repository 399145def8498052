/*
 * Maps product ids to version strings; the static block registers only the bundle, so getVersion
 * returns null for any other id.
 */
package com.obmebex.lms.matown.billing;

import java.util.HashMap;

/**
 * 产品版本注册表
 */
public class MatownVersionRegistry {

    static HashMap<String,String> VERSIONS = new HashMap<String,String>();
    static {
        VERSIONS.put(MatownBillingProvider.BUNDLE_ID, "1.4.8.11");
    }

    public static String getVersion(String productId) {
        return VERSIONS.get(productId);
    }

}
