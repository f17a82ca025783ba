/*
 * Adds nothing to TowerActionClass; RapidFireIITower builds one through initActionWithLayer.
 */
package com.milelio.starbunker.starbunkertower.tower.rapidfire.rapidfireii;

import com.milelio.starbunker.starbunkertower.towerclass.TowerActionClass;

public class RapidFireIIAction extends TowerActionClass{

}
