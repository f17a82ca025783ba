/*
 * Declares the one callback a payment layer makes after closing and detaching itself.
 */
package com.milelio.starbunker.payment;

public interface PaymentLayerDelegate {

	public void  paymentLayerClosed();
	
}
