/*
 * Adds nothing to TowerInfoClass; every field and loader is inherited here.
 */
package com.milelio.starbunker.starbunkertower.tower;

import com.milelio.starbunker.starbunkertower.towerclass.TowerInfoClass;

public class BloodravenIVInfo extends TowerInfoClass {

}
