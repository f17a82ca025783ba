/*
 * Adds nothing to TowerActionClass; BismarckIITower stores one as its action.
 */
package com.milelio.starbunker.starbunkertower.tower;

import com.milelio.starbunker.starbunkertower.towerclass.TowerActionClass;

public class BismarckIIAction extends TowerActionClass {

}
