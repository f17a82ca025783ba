/*
 * Empty subclass of TowerActionClass; FirebatIIITower creates one and initializes it to serve as
 * its action.
 */
package com.milelio.starbunker.starbunkertower.tower.firebat.firebatiii;

import com.milelio.starbunker.starbunkertower.towerclass.TowerActionClass;

public class FirebatIIIAction extends TowerActionClass {

}
