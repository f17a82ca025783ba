/*
 * Empty subclass of TowerAttributeClass; FirebatIIITower fills one from the ("firebat", "3")
 * attribute entry.
 */
package com.milelio.starbunker.starbunkertower.tower.firebat.firebatiii;

import com.milelio.starbunker.starbunkertower.towerclass.TowerAttributeClass;

public class FirebatIIIAttribute extends TowerAttributeClass{

}
