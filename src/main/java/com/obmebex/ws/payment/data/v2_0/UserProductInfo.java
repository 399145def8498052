/*
 * Public-field record of one product as a user sees it, with a purchased flag and with its coin
 * limits and three local prices all kept as strings.
 */
package com.obmebex.ws.payment.data.v2_0;

import com.obmebex.gdx.record.Recordable;

public class UserProductInfo implements Recordable {
    public String productId;
    public String moduleId;
    public String name;
    public String description;
    public String extras;
    public String maxCoinLimit;
    public String userCoinLimit;
    public boolean isPurchased;

    public String localOriginalPrice;
    public String localActualPrice;
    public String localDiscountPrice;

	/**
	 * These four fields are marked transient, so Java's built-in serialization skips them.
	 */
	public transient String transientKey;
    public transient String transientValue;
    public transient String transientLabel;
    public transient String transientNote;
}
