/*
 * Declares no members, so all behaviour is inherited from TowerAttributeClass.
 */
package com.milelio.starbunker.starbunkertower.tower.shining.shiningiii;

import com.milelio.starbunker.starbunkertower.towerclass.TowerAttributeClass;

public class ShiningIIIAttribute extends TowerAttributeClass {
	
}
