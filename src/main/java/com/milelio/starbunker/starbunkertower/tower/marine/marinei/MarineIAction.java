/*
 * Empty subclass of TowerActionClass, the action type for marine level one.
 */
package com.milelio.starbunker.starbunkertower.tower.marine.marinei;

import com.milelio.starbunker.starbunkertower.towerclass.TowerActionClass;

public class MarineIAction extends TowerActionClass {

}
