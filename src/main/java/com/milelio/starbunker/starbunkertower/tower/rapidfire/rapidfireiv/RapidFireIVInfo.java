/*
 * Empty subclass of TowerInfoClass that RapidFireIVTower fills with the "rapidfire-4" info entry.
 */
package com.milelio.starbunker.starbunkertower.tower.rapidfire.rapidfireiv;

import com.milelio.starbunker.starbunkertower.towerclass.TowerInfoClass;

public class RapidFireIVInfo extends TowerInfoClass {


}
