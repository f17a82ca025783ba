/*
 * Empty subclass of TowerActionClass, the action type for marine level three.
 */
package com.milelio.starbunker.starbunkertower.tower.marine.marineiii;

import com.milelio.starbunker.starbunkertower.towerclass.TowerActionClass;

public class MarineIIIAction extends TowerActionClass {

}
