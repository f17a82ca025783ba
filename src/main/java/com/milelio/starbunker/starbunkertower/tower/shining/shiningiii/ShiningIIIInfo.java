/*
 * Declares no members, so all behaviour is inherited from TowerInfoClass.
 */
package com.milelio.starbunker.starbunkertower.tower.shining.shiningiii;

import com.milelio.starbunker.starbunkertower.towerclass.TowerInfoClass;

public class ShiningIIIInfo extends TowerInfoClass {

	 
}
