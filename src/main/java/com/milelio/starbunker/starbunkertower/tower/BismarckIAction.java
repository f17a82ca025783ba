/*
 * Adds nothing to TowerActionClass; BismarckITower stores one as its action.
 */
package com.milelio.starbunker.starbunkertower.tower;

import com.milelio.starbunker.starbunkertower.towerclass.TowerActionClass;

public class BismarckIAction extends TowerActionClass {

}
