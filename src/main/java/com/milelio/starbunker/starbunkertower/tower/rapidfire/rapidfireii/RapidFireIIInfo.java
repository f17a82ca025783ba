/*
 * Adds nothing to TowerInfoClass; RapidFireIITower fills one through initWithInfo.
 */
package com.milelio.starbunker.starbunkertower.tower.rapidfire.rapidfireii;

import com.milelio.starbunker.starbunkertower.towerclass.TowerInfoClass;

public class RapidFireIIInfo extends TowerInfoClass{

}
