/*
 * Declares an interface with no methods, so implementers supply nothing.
 */
package com.milelio.starbunker.payment;

public interface PurchaseInAppMangerDelegate {

}
