/*
 * Empty subclass of TowerAttributeClass, the attribute type for marine level two.
 */
package com.milelio.starbunker.starbunkertower.tower.marine.marineii;

import com.milelio.starbunker.starbunkertower.towerclass.TowerAttributeClass;

public class MarineIIAttribute extends TowerAttributeClass {
	
}
