/*
 * Abstract contract with a single no-argument pay() and no other members.
 */
package com.obmebex.lib.payment.handler.channel;

/**
 * 各个支付渠道的handler
 *
 */
public abstract class PaymentHandler {

    public abstract void pay();
}
