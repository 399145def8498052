/*
 * ResultEvent whose success payload is a HashMap of ProductInfo keyed by String, or whose failure
 * carries the given Throwable.
 */
package com.obmebex.gdx.event.object;

import com.obmebex.gdx.event.ResultEvent;
import com.obmebex.gdx.plugin.product.ProductInfo;

import java.util.HashMap;

/**
 * 产品列表事件
 */
public class AssetMapEvent extends ResultEvent<HashMap<String, ProductInfo>> {

    public AssetMapEvent(HashMap<String, ProductInfo> result) {
        super(result);
    }

    public AssetMapEvent(Throwable error) {
        super(error);
    }
}
