/*
 * Adds nothing to TowerActionClass; BismarckIVTower stores one as its action.
 */
package com.milelio.starbunker.starbunkertower.tower;

import com.milelio.starbunker.starbunkertower.towerclass.TowerActionClass;

public class BismarckIVAction extends TowerActionClass {

}
