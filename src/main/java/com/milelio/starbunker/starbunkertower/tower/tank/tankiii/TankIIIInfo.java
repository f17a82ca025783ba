/*
 * Adds nothing to TowerInfoClass; TankIII_1Tower wraps its "tank-3" info row in it.
 */
package com.milelio.starbunker.starbunkertower.tower.tank.tankiii;

import com.milelio.starbunker.starbunkertower.towerclass.TowerInfoClass;

public class TankIIIInfo extends TowerInfoClass {
	
}
