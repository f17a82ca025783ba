/*
 * Empty subclass of TowerInfoClass, the info type for marine level one.
 */
package com.milelio.starbunker.starbunkertower.tower.marine.marinei;

import com.milelio.starbunker.starbunkertower.towerclass.TowerInfoClass;

public class MarineIInfo extends TowerInfoClass {

}
