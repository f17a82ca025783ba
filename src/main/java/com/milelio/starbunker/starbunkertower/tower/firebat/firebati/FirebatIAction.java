/*
 * Empty TowerActionClass subclass that FirebatITower builds as its grade-one action.
 */
package com.milelio.starbunker.starbunkertower.tower.firebat.firebati;

import com.milelio.starbunker.starbunkertower.towerclass.TowerActionClass;

public class FirebatIAction extends TowerActionClass{
}
