/*
 * Adds nothing to TowerAttributeClass; TankII_1Tower, TankII_2Tower and TankIII_2Tower wrap
 * attribute rows in it.
 */
package com.milelio.starbunker.starbunkertower.tower.tank.tankii;

import com.milelio.starbunker.starbunkertower.towerclass.TowerAttributeClass;

public class TankIIAttribute extends TowerAttributeClass {
	
}
