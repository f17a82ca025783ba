/*
 * Adds nothing to TowerAttributeClass; TankIII_1Tower and TankIII_2Tower wrap their attribute rows
 * in it.
 */
package com.milelio.starbunker.starbunkertower.tower.tank.tankiii;

import com.milelio.starbunker.starbunkertower.towerclass.TowerAttributeClass;

public class TankIIIAttribute extends TowerAttributeClass {
	
}
