/*
 * Adds nothing to TowerAttributeClass; TankI_1Tower and TankI_2Tower wrap their attribute rows in
 * it.
 */
package com.milelio.starbunker.starbunkertower.tower.tank.tanki;

import com.milelio.starbunker.starbunkertower.towerclass.TowerAttributeClass;

public class TankIAttribute extends TowerAttributeClass {
	
}
