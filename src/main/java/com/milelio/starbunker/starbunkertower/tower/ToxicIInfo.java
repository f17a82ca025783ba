/*
 * Empty subclass: ToxicITower fills it from the toxic-1 record.
 */
package com.milelio.starbunker.starbunkertower.tower;

import com.milelio.starbunker.starbunkertower.towerclass.TowerInfoClass;

public class ToxicIInfo extends TowerInfoClass {

}
