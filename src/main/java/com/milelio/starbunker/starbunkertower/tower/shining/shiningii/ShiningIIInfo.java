/*
 * Declares no members, so all behaviour is inherited from TowerInfoClass.
 */
package com.milelio.starbunker.starbunkertower.tower.shining.shiningii;

import com.milelio.starbunker.starbunkertower.towerclass.TowerInfoClass;

public class ShiningIIInfo extends TowerInfoClass {

	 
}
