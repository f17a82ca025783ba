/*
 * Plain holder pairing a tower key with its buy and sell prices.
 */
package com.milelio.starbunker.starbunkertower.towerui;

public class TowerMenuNode {
	public String key;
	public int sellPrice;
	public int buyPrice;

	public TowerMenuNode() {

	}
}
