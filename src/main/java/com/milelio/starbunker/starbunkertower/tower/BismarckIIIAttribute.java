/*
 * Adds nothing to TowerAttributeClass; BismarckIIITower fills one from the attribute table.
 */
package com.milelio.starbunker.starbunkertower.tower;

import com.milelio.starbunker.starbunkertower.towerclass.TowerAttributeClass;

public class BismarckIIIAttribute extends TowerAttributeClass {

}
