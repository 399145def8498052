/*
 * Mutable holder for one order: an id, an integer amount, a product name and description, and a
 * callback URL, each read and written through a plain getter and setter pair with no checks. It
 * implements Recordable, and every field stays null, or 0 for the amount, until its setter runs.
 */
package com.obmebex.ws.payment.data.v2_0;

import com.obmebex.gdx.record.Recordable;

public class OppoOrder implements Recordable {

    private String orderId;

    private int amount;

    private String productName;

    private String productDesc;

    private String callbackUrl;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }
}
