/*
 * Adds nothing to TowerInfoClass; TankI_1Tower and TankI_2Tower wrap their info rows in it.
 */
package com.milelio.starbunker.starbunkertower.tower.tank.tanki;

import com.milelio.starbunker.starbunkertower.towerclass.TowerInfoClass;

public class TankIInfo extends TowerInfoClass {
	
}
