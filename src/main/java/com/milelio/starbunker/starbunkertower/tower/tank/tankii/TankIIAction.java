/*
 * Adds nothing to TowerActionClass; TankII_1Tower and TankII_2Tower instantiate it for their
 * actions.
 */
package com.milelio.starbunker.starbunkertower.tower.tank.tankii;

import com.milelio.starbunker.starbunkertower.towerclass.TowerActionClass;

public class TankIIAction extends TowerActionClass {
	
}
