/*
 * Empty subclass of TowerInfoClass, the info type for marine level two.
 */
package com.milelio.starbunker.starbunkertower.tower.marine.marineii;

import com.milelio.starbunker.starbunkertower.towerclass.TowerInfoClass;

public class MarineIIInfo extends TowerInfoClass {

}
