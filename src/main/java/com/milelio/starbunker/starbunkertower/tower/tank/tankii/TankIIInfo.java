/*
 * Adds nothing to TowerInfoClass; TankII_1Tower, TankII_2Tower and TankIII_2Tower wrap their info
 * rows in it.
 */
package com.milelio.starbunker.starbunkertower.tower.tank.tankii;

import com.milelio.starbunker.starbunkertower.towerclass.TowerInfoClass;

public class TankIIInfo extends TowerInfoClass {
	
}
