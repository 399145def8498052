package com.obmebex.lib.gdx.core.iap;

/**
 * Listener for observing payment events.
 */
public interface PaymentListener {

	/**
	 * Called when a payment flow begins.
	 */
	public void onPaymentStarted();

	public void onPaymentFinished();

	public void onPaymentFailed();
}
