/*
 * Adds nothing to TowerActionClass; TankI_1Tower and TankI_2Tower instantiate it to build their
 * action.
 */
package com.milelio.starbunker.starbunkertower.tower.tank.tanki;

import com.milelio.starbunker.starbunkertower.towerclass.TowerActionClass;

public class TankIAction extends TowerActionClass {
	
}
