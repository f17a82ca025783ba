/*
 * Declares no members, so all behaviour is inherited from TowerInfoClass.
 */
package com.milelio.starbunker.starbunkertower.tower.shining.shiningi;

import com.milelio.starbunker.starbunkertower.towerclass.TowerInfoClass;

public class ShiningIInfo extends TowerInfoClass {

	 
}
