/*
 * Info class for ThorIVTower, adding no members to TowerInfoClass.
 */
package com.milelio.starbunker.starbunkertower.tower;

import com.milelio.starbunker.starbunkertower.towerclass.TowerInfoClass;

public class ThorIVInfo extends TowerInfoClass{

}
