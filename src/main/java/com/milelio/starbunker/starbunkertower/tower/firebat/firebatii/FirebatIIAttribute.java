/*
 * Empty subclass of TowerAttributeClass; FirebatIITower fills one from the ("firebat", "2")
 * attribute entry.
 */
package com.milelio.starbunker.starbunkertower.tower.firebat.firebatii;

import com.milelio.starbunker.starbunkertower.towerclass.TowerAttributeClass;

public class FirebatIIAttribute extends TowerAttributeClass{

}
