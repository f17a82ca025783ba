/*
 * Empty subclass of TowerInfoClass; FirebatIIITower fills one from the "firebat-3" info entry.
 */
package com.milelio.starbunker.starbunkertower.tower.firebat.firebatiii;

import com.milelio.starbunker.starbunkertower.towerclass.TowerInfoClass;

public class FirebatIIIInfo extends TowerInfoClass{

}
