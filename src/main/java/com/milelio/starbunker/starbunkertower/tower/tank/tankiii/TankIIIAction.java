/*
 * Adds nothing to TowerActionClass; TankIII_1Tower and TankIII_2Tower instantiate it for their
 * actions.
 */
package com.milelio.starbunker.starbunkertower.tower.tank.tankiii;

import com.milelio.starbunker.starbunkertower.towerclass.TowerActionClass;

public class TankIIIAction extends TowerActionClass {
	
}
