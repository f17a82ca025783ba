/*
 * Empty subclass of TowerActionClass, the action type for marine level two.
 */
package com.milelio.starbunker.starbunkertower.tower.marine.marineii;

import com.milelio.starbunker.starbunkertower.towerclass.TowerActionClass;

public class MarineIIAction extends TowerActionClass {

}
