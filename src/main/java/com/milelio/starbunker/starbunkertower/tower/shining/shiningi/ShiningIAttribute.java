/*
 * Declares no members, so all behaviour is inherited from TowerAttributeClass.
 */
package com.milelio.starbunker.starbunkertower.tower.shining.shiningi;

import com.milelio.starbunker.starbunkertower.towerclass.TowerAttributeClass;

public class ShiningIAttribute extends TowerAttributeClass {
	
}
