/*
 * Wraps a list of UserProductInfo entries, which stays null until setProducts stores one, with no
 * copying.
 */
package com.obmebex.ws.payment.data.v2_0;

import com.obmebex.gdx.record.Recordable;

import java.util.List;

public class UserPaymentInfo implements Recordable {

    private List<UserProductInfo> products;

    public List<UserProductInfo> getProducts() {
        return products;
    }

    public void setProducts(List<UserProductInfo> products) {
        this.products = products;
    }
}
