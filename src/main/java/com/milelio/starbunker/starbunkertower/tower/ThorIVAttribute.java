/*
 * Attribute class for ThorIVTower, adding no members to TowerAttributeClass.
 */
package com.milelio.starbunker.starbunkertower.tower;

import com.milelio.starbunker.starbunkertower.towerclass.TowerAttributeClass;

public class ThorIVAttribute extends TowerAttributeClass{

}
