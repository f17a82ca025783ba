/*
 * Adds nothing to TowerAttributeClass; RapidFireIITower fills one through initWithAttribute.
 */
package com.milelio.starbunker.starbunkertower.tower.rapidfire.rapidfireii;

import com.milelio.starbunker.starbunkertower.towerclass.TowerAttributeClass;

public class RapidFireIIAttribute extends TowerAttributeClass{

}
