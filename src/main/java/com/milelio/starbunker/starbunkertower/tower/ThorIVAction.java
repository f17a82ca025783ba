/*
 * Action class for ThorIVTower, adding no members to TowerActionClass.
 */
package com.milelio.starbunker.starbunkertower.tower;

import com.milelio.starbunker.starbunkertower.towerclass.TowerActionClass;

public class ThorIVAction extends TowerActionClass{

}
