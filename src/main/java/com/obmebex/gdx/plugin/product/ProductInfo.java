/*
 * Holds one product's module and product ids, display text, three prices, a coin limit and a
 * purchased flag; values are set only through the constructor, since there are no setters.
 */
package com.obmebex.gdx.plugin.product;

import com.obmebex.gdx.record.Recordable;

/**
 * 产品信息（由产品同步得到）
 */
public class ProductInfo implements Recordable {

	private String moduleId;
	private String productId;
	private String name;
	private String description;
	private String extras;
	/**
	 * Prices are strings, and nothing in this class parses or compares them.
	 */
	private String localDiscountPrice;
	private String localActualPrice;
	private String localOriginalPrice;
	private String maxCoinLimit;
	private boolean purchased;

	/**
	 * Leaves every field null and purchased false.
	 */
	public ProductInfo() {
	}

	/**
	 * ModuleRegistry.getProduct builds a placeholder this way, with only the two ids and purchased
	 * false.
	 */
	public ProductInfo(String moduleId, String productId, String name, String description, String extras,
			String localDiscountPrice, String localActualPrice, String localOriginalPrice, String maxCoinLimit,
			boolean purchased) {
		this.moduleId = moduleId;
		this.productId = productId;
		this.name = name;
		this.description = description;
		this.extras = extras;
		this.localDiscountPrice = localDiscountPrice;
		this.localActualPrice = localActualPrice;
		this.localOriginalPrice = localOriginalPrice;
		this.maxCoinLimit = maxCoinLimit;
		this.purchased = purchased;
	}

	public String getModuleId() {
		return moduleId;
	}

	/** 模块名即模块 id */
	public String getModuleName() {
		return moduleId;
	}

	public String getProductId() {
		return productId;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getExtras() {
		return extras;
	}

	public String getLocalDiscountPrice() {
		return localDiscountPrice;
	}

	public String getLocalActualPrice() {
		return localActualPrice;
	}

	public String getLocalOriginalPrice() {
		return localOriginalPrice;
	}

	public String getMaxCoinLimit() {
		return maxCoinLimit;
	}

	public boolean isPurchased() {
		return purchased;
	}
}
