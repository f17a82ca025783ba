/*
 * Declares no members, so all behaviour is inherited from TowerAttributeClass.
 */
package com.milelio.starbunker.starbunkertower.tower.shining.shiningii;

import com.milelio.starbunker.starbunkertower.towerclass.TowerAttributeClass;

public class ShiningIIAttribute extends TowerAttributeClass {
	
}
