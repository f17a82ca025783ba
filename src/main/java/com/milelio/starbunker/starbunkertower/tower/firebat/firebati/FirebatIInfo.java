/*
 * Empty TowerInfoClass subclass that FirebatITower loads from the firebat-1 info record.
 */
package com.milelio.starbunker.starbunkertower.tower.firebat.firebati;

import com.milelio.starbunker.starbunkertower.towerclass.TowerInfoClass;

public class FirebatIInfo extends TowerInfoClass{
}
