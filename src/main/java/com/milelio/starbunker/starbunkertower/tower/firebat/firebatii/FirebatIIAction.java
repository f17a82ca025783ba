/*
 * Empty subclass of TowerActionClass; FirebatIITower creates one and initializes it to serve as
 * its action.
 */
package com.milelio.starbunker.starbunkertower.tower.firebat.firebatii;

import com.milelio.starbunker.starbunkertower.towerclass.TowerActionClass;

public class FirebatIIAction extends TowerActionClass{

}
