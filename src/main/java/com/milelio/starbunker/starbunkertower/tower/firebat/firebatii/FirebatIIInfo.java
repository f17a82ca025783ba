/*
 * Empty subclass of TowerInfoClass; FirebatIITower fills one from the "firebat-2" info entry.
 */
package com.milelio.starbunker.starbunkertower.tower.firebat.firebatii;

import com.milelio.starbunker.starbunkertower.towerclass.TowerInfoClass;

public class FirebatIIInfo extends TowerInfoClass{

}
