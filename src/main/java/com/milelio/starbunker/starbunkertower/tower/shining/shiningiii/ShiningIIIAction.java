/*
 * Declares no members, so all behaviour is inherited from TowerActionClass.
 */
package com.milelio.starbunker.starbunkertower.tower.shining.shiningiii;

import com.milelio.starbunker.starbunkertower.towerclass.TowerActionClass;

public class ShiningIIIAction extends TowerActionClass {
	
}
