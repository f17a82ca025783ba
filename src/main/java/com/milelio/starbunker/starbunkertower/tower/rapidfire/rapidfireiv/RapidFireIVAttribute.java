/*
 * Empty subclass of TowerAttributeClass that RapidFireIVTower fills from the shared attribute
 * table.
 */
package com.milelio.starbunker.starbunkertower.tower.rapidfire.rapidfireiv;

import com.milelio.starbunker.starbunkertower.towerclass.TowerAttributeClass;

public class RapidFireIVAttribute extends TowerAttributeClass {

}
