/*
 * Empty subclass of TowerAttributeClass, the attribute type for marine level one.
 */
package com.milelio.starbunker.starbunkertower.tower.marine.marinei;

import com.milelio.starbunker.starbunkertower.towerclass.TowerAttributeClass;

public class MarineIAttribute extends TowerAttributeClass {
	
	
}
